/*
 * Adapts AnyThink native events to two abstract hooks: an impression becomes onNativeADExposed and
 * a click becomes onNativeADClicked, each receiving an MKAdInfo built from the ATAdInfo. The ad
 * view argument is dropped.
 */
package com.evlavio.main.tn;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;

/**
 * Event listener of a native ad (NativeAd.setNativeEventListener).
 */
public abstract class NativeAdListener implements ATNativeEventListener {

    public abstract void onNativeADExposed(MKAdInfo adInfo);

    public abstract void onNativeADClicked(MKAdInfo adInfo);

    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo info) {
        onNativeADExposed(new MKAdInfo(info));
    }

    @Override
    public void onAdClicked(ATNativeAdView view, ATAdInfo info) {
        onNativeADClicked(new MKAdInfo(info));
    }
}
