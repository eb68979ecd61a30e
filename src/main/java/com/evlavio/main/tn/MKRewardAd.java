/*
 * Wraps one AnyThink rewarded video. The constructor creates it and attaches the user data as
 * local extras. setAdListener maps each AnyThink callback to RewardAdListener, and load, isAdReady
 * and show pass straight through. Unlike the interstitial, nothing here shows the ad on its own:
 * the caller checks isAdReady and then calls show.
 */
package com.evlavio.main.tn;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.util.HashMap;
import java.util.Map;

/**
 * A rewarded video of AnyThink; the user id and user data go with it for reward verification.
 */
public class MKRewardAd {
    private final ATRewardVideoAd ad;
    private final String placementId;

    public MKRewardAd(Activity activity, String placementId, String userId, String userData) {
        this.placementId = placementId;
        ad = new ATRewardVideoAd(activity, placementId);
        // HashMap accepts null values, so a null userId or userData is stored as a null entry
        // rather than left out.
        Map<String, Object> extra = new HashMap<>();
        extra.put("user_id", userId);
        extra.put("user_custom_data", userData);
        ad.setLocalExtra(extra);
    }

    /**
     * Call this before load; otherwise the load result has no listener to reach.
     */
    public void setAdListener(RewardAdListener listener) {
        ad.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                listener.onRewardAdLoadSuccess(placementId);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                listener.onRewardAdLoadError(new MKError(error), placementId);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) {
                listener.onRewardAdPlayStart(new MKAdInfo(info));
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo info) {
                listener.onRewardAdPlayEnd(new MKAdInfo(info));
            }

            // A play failure reports the error with the stored placementId; the ATAdInfo passed
            // here is not forwarded.
            @Override
            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
                listener.onRewardAdPlayError(new MKError(error), placementId);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo info) {
                listener.onRewardAdClosed(new MKAdInfo(info));
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
                listener.onRewardAdClicked(new MKAdInfo(info));
            }

            // The reward grant is a callback separate from onRewardAdPlayEnd, so a listener must
            // not treat the end of play as the reward.
            @Override
            public void onReward(ATAdInfo info) {
                listener.onRewardSuccess(new MKAdInfo(info));
            }
        });
    }

    public void load() {
        ad.load();
    }

    public boolean isAdReady() {
        return ad.isAdReady();
    }

    public void show(Activity activity) {
        ad.show(activity);
    }
}
