package com.evlavio.main;

import android.util.Log;

/**
 * Logs of the ad wrapper and the drama library, under one tag.
 */
public class TurboLog {
    /**
     * One tag for every level, so a single logcat filter shows all of this output.
     */
    private static final String TAG = "TurboLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
