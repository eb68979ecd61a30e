// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.djx;

/** The app's privacy answers; the method is open. */
public abstract class IDJXPrivacyController {
    public boolean isTeenagerMode() {
        return false;
    }
}
