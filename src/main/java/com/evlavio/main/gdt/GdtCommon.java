/*
 * Holds the error-type codes and the network name and version strings reported by the adapter,
 * plus a helper that initialises and starts the GDT SDK at most once per flag lifetime.
 */
package com.evlavio.main.gdt;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;
import com.evlavio.main.yt.ThreadUtils;

public class GdtCommon {
    /**
     * Set on the pool thread after start is requested, not when it succeeds; initGdtADN returns
     * early once it is true.
     */
    public static boolean hasInitSdk;


    /**
     * Passed as errorType to callLoadError and reported as its decimal string.
     */
    public final static int GdtCommon_ERROR_TYPE_PARAMS = 65321;
    public final static int GdtCommon_ERROR_TYPE_LOAD = 65322;
    public final static int GdtCommon_ERROR_TYPE_VIDEO = 65323;

    

    public static void initGdtADN(final Context context, final String appId) {
        if (hasInitSdk) {
            return;
        }
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                Log.i("Adapter", "----自定义gdt初始化，appid = " + appId + "----");
                GDTAdSdk.initWithoutStart(context, appId);
                GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                        Log.e("自定义gdt :", "onStartSuccess");
                    }

                    @Override
                    public void onStartFailed(Exception e) {
                        Log.e("自定义gdt ", "onStartFailed:" + e.toString());
                    }
                });
                // Set whatever the start outcome, so a failed start is not retried by later calls.
                hasInitSdk = true;
            }
        });
    }
    
    
    public static String getGdtName() {
        return "customGdt";
    }
    
    public static String getGdtSdkVersion() {
        return "1.0.0";
    }
}
