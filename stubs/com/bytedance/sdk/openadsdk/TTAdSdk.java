// Stand-in for the CSJ ad SDK with mediation (com.bytedance.sdk.openadsdk), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    /** Code given to fail() when the config has no app id. */
    static final int ERROR_NO_APP_ID = 1001;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }

    /** Answers later on the main thread: fails for a missing or empty app id, else succeeds. */
    public static void start(Callback callback) {
        final String appId = config == null ? null : config.appId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                callback.fail(ERROR_NO_APP_ID, "app id is empty");
            } else {
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
