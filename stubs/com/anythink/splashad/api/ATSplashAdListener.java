// Stand-in for the AnyThink mediation SDK (com.anythink), written from its callers in this repository; not the real SDK.
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
    void onSplashAdLoaded();

    void onSplashAdLoadFail(AdError error);

    void onSplashAdShow(ATAdInfo info);

    void onSplashAdDismiss(ATAdInfo info);
}
