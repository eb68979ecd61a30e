package com.evlavio.main.tn;

import android.app.Activity;

/**
 * Listener of an interstitial that also shows it: once the ad it is given has loaded, it is
 * shown in the activity it is given.
 */
public abstract class InterstitialAdListener {
    /**
     * show uses this ad and this activity, not the ad that called back, so pass the same ad the
     * listener is set on.
     */
    private final MKInterstitialAd ad;
    private final Activity activity;

    public InterstitialAdListener(MKInterstitialAd ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    /**
     * Called from MKInterstitialAd's load callback. The subscriber hears of the load first, then
     * the ad is shown at once, with no separate show step.
     */
    void loaded(String placementId) {
        onInterstitialAdLoad(placementId);
        ad.show(activity);
    }

    public abstract void onInterstitialAdLoad(String placementId);

    public abstract void onInterstitialAdLoadFail(MKError error, String placementId);

    public abstract void onInterstitialAdShow(MKAdInfo adInfo);

    public abstract void onInterstitialAdPlay(MKAdInfo adInfo);

    public abstract void onInterstitialAdEnd(MKAdInfo adInfo);

    public abstract void onInterstitialAdError(MKError error, String placementId);

    public abstract void onInterstitialAdClick(MKAdInfo adInfo);

    public abstract void onInterstitialAdDismiss(MKAdInfo adInfo);
}
