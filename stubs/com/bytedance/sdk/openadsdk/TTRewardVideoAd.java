// Stand-in for the CSJ ad SDK with mediation (com.bytedance.sdk.openadsdk), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    /** The mediation side of a loaded ad. */
    public static class MediationManager {
        private final ShowEcpm showEcpm;

        MediationManager(ShowEcpm showEcpm) {
            this.showEcpm = showEcpm;
        }

        public ShowEcpm getShowEcpm() {
            return showEcpm;
        }
    }

    public static class ShowEcpm {
        private final String ecpm;

        ShowEcpm(String ecpm) {
            this.ecpm = ecpm;
        }

        public String getEcpm() {
            return ecpm;
        }
    }

    private final AdSlot slot;
    private final MediationManager mediationManager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
        // The price, in cents, is derived from the code id: each ad unit has its own.
        this.mediationManager = new MediationManager(new ShowEcpm(String.valueOf(Math.floorMod(slot.codeId.hashCode(), 1000))));
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    /** Plays the ad through: show, complete, reward (carrying the slot's user id and extras), close. */
    public void showRewardVideoAd(Activity activity) {
        // The ad is always watched through and rewarded here, with no skip, error or
        // onRewardVerify; in the SDK the user may close it without a valid reward.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdShow();
            listener.onVideoComplete();
            Bundle extra = new Bundle();
            extra.putString("userId", slot.userId);
            if (slot.mediationAdSlot != null) {
                for (Map.Entry<String, Object> e : slot.mediationAdSlot.getExtras().entrySet()) {
                    extra.putString(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            listener.onRewardArrived(true, 0, extra);
            listener.onAdClose();
        });
    }
}
