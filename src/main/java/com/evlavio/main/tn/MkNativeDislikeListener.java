/*
 * Adapts AnyThink's close-button callback to a single abstract onAdClose that receives an
 * MKAdInfo. The ATNativeAdView that was clicked is not passed on.
 */
package com.evlavio.main.tn;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;

/**
 * Close listener of a native ad (NativeAd.setDislikeCallbackListener).
 */
public abstract class MkNativeDislikeListener implements ATNativeDislikeListener {

    public abstract void onAdClose(MKAdInfo adInfo);

    @Override
    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo info) {
        onAdClose(new MKAdInfo(info));
    }
}
