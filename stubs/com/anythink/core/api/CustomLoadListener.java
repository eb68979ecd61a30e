// Stand-in for the AnyThink mediation SDK (com.anythink), written from its callers in this repository; not the real SDK.
package com.anythink.core.api;

/**
 * How a custom network adapter reports a normal (non-bidding) load to the mediation host.
 */
public interface CustomLoadListener {
    void onAdCacheLoaded();

    void onAdLoadError(String errorCode, String errorMsg);
}
