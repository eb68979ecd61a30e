// Stand-in for the AnyThink mediation SDK (com.anythink), written from its callers in this repository; not the real SDK.
package com.anythink.rewardvideo.unitgroup.api;

/**
 * How a custom rewarded-video adapter reports the showing of its ad to the mediation host.
 */
public interface CustomRewardVideoEventListener {
    void onRewardedVideoAdPlayStart();

    void onReward();

    void onRewardedVideoAdPlayClicked();

    void onRewardedVideoAdPlayEnd();

    void onRewardedVideoAdPlayFailed(String errorCode, String errorMsg);

    void onRewardedVideoAdClosed();
}
