/*
 * Connects the GDT rewarded-video SDK to the AnyThink custom reward adapter. A load, or a bidding
 * request that sets isBidding first, reads app_id and unit_id from the server extras, starts the
 * SDK, and then builds and loads a RewardVideoAD on a pool thread. The SDK listener sends results
 * back: load success and load errors go to the load listener, or to the bidding listener with the
 * eCPM when bidding, and playback events go to the impression listener. show relies on an earlier
 * load having created mRewardVideoAD, and it sets isShown so that later SDK errors are reported as
 * play failures.
 */
package com.evlavio.main.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.evlavio.main.yt.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class CustomAdRewardAdapter extends CustomRewardVideoAdapter {

    private static final String TAG = "gdtAdRewardAdapter";
    /**
     * Created by getRewardVideoAD during a load and reused while non-null, so only destory, which
     * clears it, lets the next load build a fresh instance.
     */
    private RewardVideoAD mRewardVideoAD;
 
    /**
     * Filled from the server extras once the key check passes and empty before that; slotId is
     * also what getNetworkPlacementId returns.
     */
    private String appId = "";
    private String slotId = "";
 
    /**
     * Chooses where callLoadError and onADLoad report, the bidding listener when true and the load
     * listener otherwise; it is set only by startBiddingRequest and never reset.
     */
    private boolean isBidding = false;
    // Set by show: from then on a failure is the showing's, not the load's.
    private boolean isShown = false;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener atBiddingListener) {
        // Set before the load starts so that even an immediate parameter error is routed to the
        // bidding listener.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        //判断服务端下发参数是否正确
        if (!(serverExtras.containsKey("app_id") && serverExtras.containsKey("unit_id"))) {
            // Both keys must be present; if either is missing the load ends here with a
            // params-type error and the SDK is never touched.
            callLoadError(GdtCommon.GdtCommon_ERROR_TYPE_PARAMS, "应用id或广告位id为空，请检查聚合后台下发配置!");
            return;
        }
        appId = (String) serverExtras.get("app_id");
        slotId = (String) serverExtras.get("unit_id");
        // The SDK is initialised with this appId on every load and then started; loading waits for
        // start success, and a start failure is reported as a load-type error carrying the
        // exception text.
        GDTAdSdk.initWithoutStart(context, appId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                Log.e(TAG, "onStartSuccess");
                startLoad(context);
            }

            @Override
            public void onStartFailed(Exception e) {
                Log.e(TAG, "onStartFailed:" + e.toString());
                callLoadError(GdtCommon.GdtCommon_ERROR_TYPE_LOAD, e.toString());
            }
        });
    }


    /**
     * Runs on the thread pool and creates the ad only when the context is an Activity; any other
     * context, or null, ends the load with a params-type error.
     */
    private void startLoad(final Context context) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
            
                Log.e(TAG,  "----加载gdt激励广告，slotId = " + slotId + "----");
                //加载第三方广告
                if (context != null && context instanceof Activity) {
                        // getRewardVideoAD returns the existing instance when the field is set, so
                        // a repeat load on the same adapter calls loadAD again on the same ad
                        // object and listener.
                        mRewardVideoAD = getRewardVideoAD(context, slotId);
                        mRewardVideoAD.loadAD();
                   
                } else {
                    callLoadError(GdtCommon.GdtCommon_ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
                }
            }
        });
        
    }

    @Override
    public void show(final Activity activity) {
        
        
        //在合适的时机播放第三方广告（即使自定义的广告平台已经缓存了广告，也要在这里调用他们的广告缓存展示接口），如果有的平台提供了ready接口，最好进行isReady判断，若没有提供，可以忽略该步骤
        
        Log.e(TAG,  "----加载gdt激励广告，slotId = " + slotId + "----show--");
        isShown = true;
        // showAD runs on the UI thread and only when the SDK reports the ad valid; an invalid ad
        // is skipped and no callback is fired.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mRewardVideoAD.isValid()) {
                    mRewardVideoAD.showAD();
                }
            }
        });

    }

    /**
     * Only drops the reference, so isAdReady then returns false and the next load creates a new
     * ad.
     */
    @Override
    public void destory() {
        //在合适的时机销毁第三方广告
        if (mRewardVideoAD != null){
            mRewardVideoAD = null;
        }
    }

    /**
     * False when no ad has been created or after destory; otherwise the SDK's own validity check
     * decides.
     */
    @Override
    public boolean isAdReady() {
        //在合适的时机判断第三方广告是否已经准备就绪
        if (mRewardVideoAD != null){
            Log.e(TAG,  "----加载gdt激励广告，slotId = " + slotId + "----isAdReady--" + mRewardVideoAD.isValid());
            return mRewardVideoAD.isValid();
        }
        return false;
    }

    @Override
    public String getNetworkPlacementId() {
        //返回广告位id
        return slotId;
    }

    /**
     * A constant from GdtCommon, not a version queried from the SDK.
     */
    @Override
    public String getNetworkSDKVersion() {
        //返回广告平台的版本号
         return  GdtCommon.getGdtSdkVersion();
    }

    @Override
    public String getNetworkName() {
        //返回你的自定义广告平台的名字，广告平台的唯一标示
        return GdtCommon.getGdtName();
    }

    /**
     * Routes by isBidding. A bidding failure carries only the message, and errorType is dropped; a
     * load failure passes errorType as a decimal string, for example 65321 becomes "65321". If the
     * chosen listener is null, nothing is reported.
     */
    private void callLoadError(int errorType, String msg) {
        if (isBidding) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(errorType), msg);
            }
        }
    }
    
    /**
     * Builds a new ad only when mRewardVideoAD is null. The listener callbacks read the adapter's
     * fields when they fire, not when they are created, so they see the current isBidding, isShown
     * and ad instance.
     */
    protected RewardVideoAD getRewardVideoAD(Context context, String placement) {
        RewardVideoAD rewardVideoAD = mRewardVideoAD;
        if(rewardVideoAD == null) {
            rewardVideoAD = new RewardVideoAD(context, placement, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    Log.e(TAG,  "----加载gdt激励广告，slotId = " + slotId + "----onADLoad");
                    // The field can be null here if destory ran between loadAD and this callback;
                    // the load is then reported as failed.
                    if (mRewardVideoAD == null) {
                        callLoadError(393218, "load fail, saRewardVideoAd is null");
                        return;
                    }
                    if (!isBidding) {
                        if (mLoadListener != null) {
                            Log.e(TAG,  "----加载gdt激励广告，slotId = " + slotId + "----onADLoad---isbidding-----false");
                            mLoadListener.onAdCacheLoaded();
                        }
                    } else {
                        if(mRewardVideoAD != null) {
                            Log.e(TAG,  "----加载gdt激励广告，slotId = " + slotId + "----onADLoad---isbidding-----true" + mRewardVideoAD.getECPM());
                            // The bid price is the SDK eCPM in RMB cents, and the second argument
                            // is the current time in milliseconds as a string.
                            mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(mRewardVideoAD.getECPM(), System.currentTimeMillis() + "", null, ATAdConst.CURRENCY.RMB_CENT), null);
                        }
                    }
                }

                @Override
                public void onVideoCached() {
                    
                }

                @Override
                public void onADShow() {
                    Log.e(TAG,  "----加载gdt激励广告，slotId = " + slotId + "----onADShow--");
                }

                // The exposure is the impression: play start is reported here alone.
                @Override
                public void onADExpose() {
                    Log.e(TAG,  "----加载gdt激励广告，slotId = " + slotId + "----onADExpose--");
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayStart();
                    }
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    Log.e(TAG,  "----加载gdt激励广告，slotId = " + slotId + "----onReward--");
                    if (mImpressionListener != null) {
                        mImpressionListener.onReward();
                    }
                
                }


                @Override
                public void onADClick() {
                    Log.e(TAG,  "----加载gdt激励广告，slotId = " + slotId + "----onADClick--");
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayClicked();
                    }
                
                }

                @Override
                public void onVideoComplete() {
                    Log.e(TAG,  "----加载gdt激励广告，slotId = " + slotId + "----onVideoComplete--");
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayEnd();
                    }
                }

                @Override
                public void onADClose() {
                    Log.e(TAG,  "----加载gdt激励广告，slotId = " + slotId + "----onADClose--");
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdClosed();
                    }
                }

                @Override
                public void onError(AdError adError) {
                    Log.e(TAG,  "----加载gdt激励广告，slotId = " + slotId + "----onError--" + adError.getErrorCode() + ", error msg = " + adError.getErrorMsg());
                    Log.e(TAG, "onAdError, error code = " + adError.getErrorCode() + ", error msg = " + adError.getErrorMsg());
                    Log.e(TAG, "onAdError, error code = " + adError.getErrorCode() + ", error msg = " + adError.getErrorMsg());
                    // Any error after show becomes a play failure and is not also reported as a
                    // load error; before show it goes to callLoadError with the SDK's error code.
                    if (isShown) {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                        }
                        return;
                    }
                    callLoadError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }, false);
            rewardVideoAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
                @Override
                public void onComplainSuccess() {
                    Log.i(TAG, "onComplainSuccess");
                }
            });
    
    
            // Fixed custom-data and user-id strings are attached for server-side reward
            // verification.
            rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                    .setCustomData("APP's custom data")
                    .setUserId("APP's user id for server verify")
                    .build());
            // Load parameters come from getLoadAdParams with the key "reward_video".
            rewardVideoAD.setLoadAdParams(getLoadAdParams("reward_video"));
        }
        return rewardVideoAD;
    }
    
    /**
     * Builds a new map holding the given custom_key plus two fixed entries and sets it as the dev
     * extra of a new LoadAdParams, so each call returns separate objects.
     */
    public LoadAdParams getLoadAdParams(String custom_key) {
        Map<String, String> custommap = new HashMap<String, String>();
        custommap.put("custom_key", custom_key);
        custommap.put("staIn", "com.qq.e.demo");
        custommap.put("thrmei", "29232329");
        LoadAdParams loadAdParams = new LoadAdParams();
        loadAdParams.setDevExtra(custommap);
        return loadAdParams;
    }
}
