/*
 * Configures the ad SDK with mediation, multi-process support and notifications enabled, then
 * starts it and reports the outcome through the caller's callbacks.
 */
package com.evlavio.dj.utils

import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk

object TurboCsjAdHolder {
    fun init(context: Context, appId:String, success: (() -> Unit), error: ((code:Int, msg:String?) -> Unit)? = null) {
        val config = TTAdConfig.Builder()
            .appId(appId)
            .appName("")
            .useMediation(true)
            .titleBarTheme(1) //设置落地页主题。
            .allowShowNotify(true) //是否允许sdk展示通知栏提示
            .supportMultiProcess(true) //是否支持多进程
            .build()
        // The config is registered before start, which is the call that reports success or
        // failure.
        TTAdSdk.init(context, config)

        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                Log.e("TTAdSdk", "TTAdSdk初始化成功")
                success()
            }

            // Failures are always logged but reach the caller only when an error callback was
            // given.
            override fun fail(code: Int, msg: String) {
                Log.e("TTAdSdk", "TTAdSdk code=$code" + "msg=" + msg)
                error?.invoke(code, msg)
            }
        })
    }
}
