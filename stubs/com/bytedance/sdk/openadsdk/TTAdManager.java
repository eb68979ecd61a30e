// Stand-in for the CSJ ad SDK with mediation (com.bytedance.sdk.openadsdk), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
