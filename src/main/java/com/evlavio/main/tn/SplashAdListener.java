/*
 * Receives MKSplashAd events; the splash-eye argument of onSplashAdDismiss is always null.
 */
package com.evlavio.main.tn;

public interface SplashAdListener {
    void onSplashAdLoad(String placementId);

    void onSplashAdError(MKError error, String placementId);

    void onSplashAdShow(MKAdInfo adInfo);

    void onSplashAdDismiss(MKAdInfo adInfo, MKSplashEyeAd splashEyeAd);
}
