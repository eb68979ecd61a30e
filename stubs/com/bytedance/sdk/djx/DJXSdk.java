// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public class DJXSdk {

    public interface StartListener {
        void onStartComplete(boolean success, String message, DJXError error);
    }

    private static Context context;
    private static String settingsName;
    private static DJXSdkConfig config;
    private static boolean started;

    public static void init(Context context, String settingsName, DJXSdkConfig config) {
        DJXSdk.context = context;
        DJXSdk.settingsName = settingsName;
        DJXSdk.config = config;
    }

    /** Starts once init was called and the catalogue reads; answers later on the main thread. */
    public static void start(StartListener listener) {
        final boolean initialized = context != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initialized) {
                listener.onStartComplete(false, "DJXSdk.init not called", new DJXError(-1, "DJXSdk.init not called"));
                return;
            }
            try {
                DJXServer.get();
            } catch (RuntimeException e) {
                listener.onStartComplete(false, e.getMessage(), new DJXError(-2, e.getMessage()));
                return;
            }
            started = true;
            if (config != null && config.debug) Log.d("DJXSdk", "started with " + settingsName);
            listener.onStartComplete(true, "started with " + settingsName, null);
        });
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDJXService service() {
        return DJXServer.get();
    }

    public static IDJXWidgetFactory factory() {
        return new IDJXWidgetFactory() {
            @Override
            public IDJXWidget createDraw(DJXWidgetDrawParams params) {
                DJXPlayerFragment fragment = new DJXPlayerFragment();
                fragment.drawParams = params;
                return fragment;
            }

            @Override
            public IDJXWidget createDramaHome(DJXWidgetDramaHomeParams params) {
                DJXPlayerFragment fragment = new DJXPlayerFragment();
                fragment.homeParams = params;
                return fragment;
            }

            @Override
            public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
                DJXPlayerFragment fragment = new DJXPlayerFragment();
                fragment.detailParams = params;
                return fragment;
            }
        };
    }
}
