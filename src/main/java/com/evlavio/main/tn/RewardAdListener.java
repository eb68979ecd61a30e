/*
 * Receives MKRewardAd events. Load and play errors carry an MKError plus the placement id; the
 * other callbacks carry an MKAdInfo.
 */
package com.evlavio.main.tn;

public interface RewardAdListener {
    void onRewardAdLoadSuccess(String placementId);

    void onRewardAdLoadError(MKError error, String placementId);

    void onRewardAdPlayStart(MKAdInfo adInfo);

    void onRewardAdPlayError(MKError error, String placementId);

    void onRewardAdPlayEnd(MKAdInfo adInfo);

    void onRewardAdClicked(MKAdInfo adInfo);

    void onRewardAdClosed(MKAdInfo adInfo);

    void onRewardSuccess(MKAdInfo adInfo);
}
