// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.djx.model;

/** MODE_SPECIFIC: the app shows its own ad through IDJXDramaUnlockListener.showCustomAd. */
public enum DJXDramaUnlockAdMode {
    MODE_SPECIFIC
}
