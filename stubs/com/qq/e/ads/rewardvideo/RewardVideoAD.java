// Stand-in for the GDT ad SDK (com.qq.e), written from its callers in this repository; not the real SDK.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    /** Code given to onError() when there is no slot id. */
    static final int ERROR_NO_SLOT_ID = 1003;

    private final String slotId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean valid;
    private NegativeFeedbackListener negativeFeedbackListener;
    private ServerSideVerificationOptions verificationOptions;
    private LoadAdParams loadAdParams;

    public RewardVideoAD(Context context, String slotId, RewardVideoADListener listener, boolean volumeOn) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
        this.negativeFeedbackListener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.verificationOptions = options;
    }

    public void setLoadAdParams(LoadAdParams params) {
        this.loadAdParams = params;
    }

    /** May be called from any thread; answers later on the main thread. */
    public void loadAD() {
        handler.post(() -> {
            if (slotId == null || slotId.isEmpty()) {
                listener.onError(new AdError(ERROR_NO_SLOT_ID, "slot id is empty"));
                return;
            }
            valid = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /** True from a successful load until the ad is shown. */
    public boolean isValid() {
        return valid;
    }

    /** The price in cents, derived from the slot id: each slot has its own. */
    public int getECPM() {
        return Math.floorMod(slotId.hashCode(), 1000);
    }

    /** Plays the ad through: show, expose, reward (with the verification data), complete, close. */
    public void showAD() {
        valid = false;
        // The ad is always rewarded and completed here; in the SDK the user can close the ad
        // before onReward.
        handler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            Map<String, Object> reward = new HashMap<>();
            reward.put("slotId", slotId);
            if (verificationOptions != null) {
                reward.put("userId", verificationOptions.userId);
                reward.put("customData", verificationOptions.customData);
            }
            listener.onReward(reward);
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
