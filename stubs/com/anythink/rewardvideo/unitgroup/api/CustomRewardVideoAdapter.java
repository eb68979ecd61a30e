// Stand-in for the AnyThink mediation SDK (com.anythink), written from its callers in this repository; not the real SDK.
package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.CustomLoadListener;

import java.util.Map;

/**
 * Base of a custom rewarded-video network plugged into the mediation layer. The host hands in its
 * listeners with setListeners, then calls loadCustomNetworkAd (or startBiddingRequest), isAdReady
 * and show.
 */
public abstract class CustomRewardVideoAdapter {
    protected CustomLoadListener mLoadListener;
    protected ATBiddingListener mBiddingListener;
    protected CustomRewardVideoEventListener mImpressionListener;

    public void setListeners(CustomLoadListener loadListener, ATBiddingListener biddingListener,
                             CustomRewardVideoEventListener impressionListener) {
        mLoadListener = loadListener;
        mBiddingListener = biddingListener;
        mImpressionListener = impressionListener;
    }

    public abstract boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener);

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras);

    public abstract void show(Activity activity);

    public abstract void destory();

    public abstract boolean isAdReady();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract String getNetworkName();
}
