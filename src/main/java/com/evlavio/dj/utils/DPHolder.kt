package com.evlavio.dj.utils

import android.app.Application
import android.util.Log
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget

/**
 * Starts the short-video SDK and builds its draw (feed) widget.
 */
object DPHolder {

    fun init(application: Application, appId: String) {
        // The short form passes a no-op onStarted, for callers that do not need to know when the
        // SDK is ready.
        init(application, appId) {}
    }

    /**
     * Started like the drama SDK, from the settings file named by appId. onStarted runs only once
     * the SDK has started; a failed start is just logged.
     */
    fun init(application: Application, appId: String, onStarted: () -> Unit) {
        // The settings file is named from appId: appId "5123" reads SDK_Setting_5123.json.
        DPSdk.init(application, "SDK_Setting_$appId.json")
        DPSdk.start { success, msg ->
            Log.i("DPSdk", "start success=$success msg=$msg")
            // After a failed start onStarted is never called, so nothing that waits only on it
            // goes on.
            if (success) onStarted()
        }
    }

    fun buildDrawWidget(params: DPWidgetDrawParams): IDPWidget? {
        return DPSdk.factory().createDraw(params)
    }
}
