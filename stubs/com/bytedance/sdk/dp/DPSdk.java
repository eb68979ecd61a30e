// Stand-in for the short-video SDK (com.bytedance.sdk.dp), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DPSdk {

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    private static String settingsName;
    private static boolean started;

    public static void init(Context context, String settingsName) {
        DPSdk.settingsName = settingsName;
    }

    /** Starts once init has named a settings file; answers later on the main thread. */
    public static void start(StartListener listener) {
        // Only checks that init was called; the SDK also reads the settings file.
        final String name = settingsName;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (name == null) {
                listener.onStartComplete(false, "DPSdk.init not called");
                return;
            }
            started = true;
            listener.onStartComplete(true, "started with " + name);
        });
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return params -> {
            DPDrawFragment fragment = new DPDrawFragment();
            fragment.params = params;
            return fragment;
        };
    }
}
