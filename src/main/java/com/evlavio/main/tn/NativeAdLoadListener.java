/*
 * Load result of MKNative, keyed by the placement id it was built with.
 */
package com.evlavio.main.tn;

public interface NativeAdLoadListener {
    void onNativeLoaded(String placementId);

    void onNativeError(MKError error, String placementId);
}
