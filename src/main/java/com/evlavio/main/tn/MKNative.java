/*
 * Binds one native placement to AnyThink. The constructor creates ATNative with a network listener
 * that reports load success or failure by placement id. makeAdRequest then starts a request,
 * checkAdStatus asks whether an ad is ready, and getNativeAd hands back the loaded AnyThink
 * NativeAd without wrapping it.
 */
package com.evlavio.main.tn;

import android.app.Activity;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

/**
 * Native ads of one AnyThink placement; each loaded ad is taken once with getNativeAd.
 */
public class MKNative {
    private final ATNative atNative;

    public MKNative(Activity activity, String placementId, NativeAdLoadListener listener) {
        atNative = new ATNative(activity, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                listener.onNativeLoaded(placementId);
            }

            @Override
            public void onNativeAdLoadFail(AdError error) {
                // AdError becomes MKError, and the placement id is the one captured from the
                // constructor argument.
                listener.onNativeError(new MKError(error), placementId);
            }
        });
    }

    public void makeAdRequest() {
        atNative.makeAdRequest();
    }

    public ATAdStatusInfo checkAdStatus() {
        return atNative.checkAdStatus();
    }

    public NativeAd getNativeAd() {
        return atNative.getNativeAd();
    }
}
