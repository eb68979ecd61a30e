// Stand-in for the GDT ad SDK (com.qq.e), written from its callers in this repository; not the real SDK.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAdSdk {

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static volatile String appId;

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /** Answers later on the main thread: fails for a missing or empty app id, else succeeds. */
    public static void start(OnStartListener listener) {
        final String id = appId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty()) {
                listener.onStartFailed(new IllegalStateException("app id is empty"));
            } else {
                listener.onStartSuccess();
            }
        });
    }
}
