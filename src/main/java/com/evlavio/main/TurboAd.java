/*
 * Static entry points that only construct the wrapper for each ad format, passing the activity,
 * placement and listener straight through.
 */
package com.evlavio.main;

import android.app.Activity;

import com.evlavio.main.tn.MKInterstitialAd;
import com.evlavio.main.tn.MKNative;
import com.evlavio.main.tn.MKRewardAd;
import com.evlavio.main.tn.MKSplashAd;
import com.evlavio.main.tn.NativeAdLoadListener;
import com.evlavio.main.tn.SplashAdListener;

/**
 * Creates the wrapped AnyThink ads; each is loaded by its caller.
 */
public class TurboAd {

    /**
     * userId and userData end up in the reward ad's local extras under user_id and
     * user_custom_data.
     */
    public static MKRewardAd createRewardAd(Activity activity, String placementId, String userId, String userData) {
        return new MKRewardAd(activity, placementId, userId, userData);
    }

    public static MKInterstitialAd createInterstitialAd(Activity activity, String placementId) {
        return new MKInterstitialAd(activity, placementId);
    }

    /**
     * Splash and native ads take their listener here because their wrappers pass it to AnyThink in
     * the constructor. Reward and interstitial ads get their listener later, through
     * setAdListener.
     */
    public static MKSplashAd createSplashAd(Activity activity, String placementId, SplashAdListener listener) {
        return new MKSplashAd(activity, placementId, listener);
    }

    public static MKNative createNativeAd(Activity activity, String placementId, NativeAdLoadListener listener) {
        return new MKNative(activity, placementId, listener);
    }
}
