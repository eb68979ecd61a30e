/*
 * Wraps one AnyThink splash ad whose listener is fixed in the constructor. Load, failure, show and
 * dismiss events are forwarded to SplashAdListener as MKError or MKAdInfo. The caller calls
 * loadAd, may check isAdReady, and then calls show with an activity and the container the ad is
 * drawn into.
 */
package com.evlavio.main.tn;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

/**
 * A splash ad of AnyThink, shown into a container of the caller.
 */
public class MKSplashAd {
    private final ATSplashAd ad;

    public MKSplashAd(Activity activity, String placementId, SplashAdListener listener) {
        ad = new ATSplashAd(activity, placementId, new ATSplashAdListener() {
            @Override
            public void onSplashAdLoaded() {
                listener.onSplashAdLoad(placementId);
            }

            @Override
            public void onSplashAdLoadFail(AdError error) {
                listener.onSplashAdError(new MKError(error), placementId);
            }

            @Override
            public void onSplashAdShow(ATAdInfo info) {
                listener.onSplashAdShow(new MKAdInfo(info));
            }

            @Override
            public void onSplashAdDismiss(ATAdInfo info) {
                // MKSplashEyeAd is never built here, so the listener always gets null as its
                // second argument.
                listener.onSplashAdDismiss(new MKAdInfo(info), null);
            }
        });
    }

    public void loadAd() {
        ad.loadAd();
    }

    public boolean isAdReady() {
        return ad.isAdReady();
    }

    public void show(Activity activity, ViewGroup container) {
        ad.show(activity, container);
    }
}
