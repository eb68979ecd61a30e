/*
 * Plays the mediation host for CustomAdRewardAdapter inside a Robolectric activity. It registers
 * listeners that print each callback and set two flags, loads with server extras, and polls the
 * main looper until a load outcome arrives. If the ad is then ready, it shows it and polls again
 * until the ad closes or fails, and it always releases the adapter at the end. The two flags are
 * the only state the callbacks share with the polling loop.
 */
package com.evlavio.main.gdt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anythink.core.api.CustomLoadListener;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Does the mediation host's part for CustomAdRewardAdapter: hands it the server extras and the
 * listeners, loads, shows when ready and prints the callbacks received. Not part of the test suite;
 * run it with
 * mvn -q test -Dtest=CustomAdRewardAdapterExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAdRewardAdapterExample {

    @Test
    public void loadAndShow() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomAdRewardAdapter adapter = new CustomAdRewardAdapter();
        // One-element arrays let the anonymous listeners and lambdas, which may capture only
        // effectively final locals, flip flags that the polling loop reads.
        boolean[] loadDone = {false};
        boolean[] closed = {false};
        // The arguments are, in order, the load listener, the bidding-result callback and the
        // reward event listener; the first and last of these set the two flags.
        adapter.setListeners(new CustomLoadListener() {
            @Override
            public void onAdCacheLoaded() {
                System.out.println("onAdCacheLoaded");
                loadDone[0] = true;
            }

            @Override
            public void onAdLoadError(String errorCode, String errorMsg) {
                System.out.println("onAdLoadError " + errorCode + " " + errorMsg);
                loadDone[0] = true;
            }
        }, (result, baseAd) -> System.out.println("onC2SBiddingResultWithCache success=" + result.isSuccess + " price=" + result.price),
                new CustomRewardVideoEventListener() {
            @Override
            public void onRewardedVideoAdPlayStart() {
                System.out.println("onRewardedVideoAdPlayStart");
            }

            @Override
            public void onReward() {
                System.out.println("onReward");
            }

            @Override
            public void onRewardedVideoAdPlayClicked() {
                System.out.println("onRewardedVideoAdPlayClicked");
            }

            @Override
            public void onRewardedVideoAdPlayEnd() {
                System.out.println("onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(String errorCode, String errorMsg) {
                System.out.println("onRewardedVideoAdPlayFailed " + errorCode + " " + errorMsg);
                // A play failure also sets the closed flag, so the wait after show ends on either
                // outcome rather than running its full length.
                closed[0] = true;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                System.out.println("onRewardedVideoAdClosed");
                closed[0] = true;
            }
        });

        Map<String, Object> serverExtras = new HashMap<>();
        serverExtras.put("app_id", "1110000001");
        serverExtras.put("unit_id", "5010000001");
        // The second map is the local extras and stays empty; app_id and unit_id travel only in
        // the server extras.
        adapter.loadCustomNetworkAd(activity, serverExtras, new HashMap<>());
        // Both load outcomes set loadDone, so this returns on success or on error, or at the
        // polling limit with neither.
        waitFor(() -> loadDone[0]);

        System.out.println("isAdReady " + adapter.isAdReady());
        // Showing is skipped when loading failed or timed out, so no show-time callbacks are
        // printed in that case.
        if (adapter.isAdReady()) {
            adapter.show(activity);
            waitFor(() -> closed[0]);
        }
        // Runs whether or not the ad was shown.
        adapter.destory();
    }

    /** Runs the main looper while the adapter's thread pool works, for at most about 5 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The flag is checked before each round, so the loop stops right after a callback sets it;
        // after 250 rounds of 20 ms it returns silently and reports no failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            // idle() runs the tasks already queued on the main looper, which is how callbacks
            // posted to the main thread get delivered here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
