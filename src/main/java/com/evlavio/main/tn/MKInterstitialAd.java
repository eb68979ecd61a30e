/*
 * Wraps one AnyThink interstitial for a placement and maps each AnyThink callback to the matching
 * InterstitialAdListener method, turning AdError into MKError and ATAdInfo into MKAdInfo. Set the
 * listener before calling load: only the listener's loaded hook calls the package-private show, so
 * without a listener a loaded ad is never shown.
 */
package com.evlavio.main.tn;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

/**
 * An interstitial of AnyThink; its InterstitialAdListener shows it once loaded.
 */
public class MKInterstitialAd {
    private final ATInterstitial ad;
    private final String placementId;

    public MKInterstitialAd(Activity activity, String placementId) {
        this.placementId = placementId;
        ad = new ATInterstitial(activity, placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        ad.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // This goes through loaded rather than straight to onInterstitialAdLoad, so the
                // load is reported and then the ad is shown immediately afterwards.
                listener.loaded(placementId);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError error) {
                // A failure passes the placementId kept from the constructor together with the
                // converted error.
                listener.onInterstitialAdLoadFail(new MKError(error), placementId);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo info) {
                listener.onInterstitialAdShow(new MKAdInfo(info));
            }

            // A video start is reported as Play, a video end as End, and a close as Dismiss.
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo info) {
                listener.onInterstitialAdPlay(new MKAdInfo(info));
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo info) {
                listener.onInterstitialAdEnd(new MKAdInfo(info));
            }

            @Override
            public void onInterstitialAdVideoError(AdError error) {
                listener.onInterstitialAdError(new MKError(error), placementId);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo info) {
                listener.onInterstitialAdDismiss(new MKAdInfo(info));
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo info) {
                listener.onInterstitialAdClick(new MKAdInfo(info));
            }
        });
    }

    public void load() {
        ad.load();
    }

    void show(Activity activity) {
        ad.show(activity);
    }
}
