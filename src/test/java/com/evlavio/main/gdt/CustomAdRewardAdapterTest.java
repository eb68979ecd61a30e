/*
 * Drives CustomAdRewardAdapter under Robolectric with listeners that record each callback as a
 * short tag in ev and store any bidding result in bid, then asserts on those records. The tests
 * cover load then show, readiness after destory, bidding price and currency, parameter errors, and
 * one-time SDK initialisation through GdtCommon. Asynchronous outcomes are awaited by idling the
 * main looper in a bounded loop, while outcomes the adapter reports synchronously are asserted
 * straight after the call.
 */
package com.evlavio.main.gdt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.CustomLoadListener;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoEventListener;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CustomAdRewardAdapterTest {
    /**
     * Callbacks append tags here. A copy-on-write list keeps reads on the test thread consistent
     * even if appends come from another thread.
     */
    final List<String> ev = new CopyOnWriteArrayList<>();
    /**
     * Set by the bidding callback and read inside await's polling loop, so it is volatile to make
     * the write visible across threads.
     */
    volatile ATBiddingResult bid;
    /**
     * Map.of is immutable, so it is copied into a HashMap before being passed to the adapter as
     * server extras.
     */
    final Map<String, Object> ids = new HashMap<>(Map.of("app_id", "1101", "unit_id", "u1"));

    // load -> onAdCacheLoaded, ready; show forwards play start, reward, end, close
    @Test
    public void loadsAndShows() throws Exception {
        Activity act = act();
        CustomAdRewardAdapter a = adapter();
        a.loadCustomNetworkAd(act, ids, new HashMap<>());
        await(() -> !ev.isEmpty());
        assertEquals(List.of("cached"), ev);
        // A plain load never reaches the bidding callback, so bid stays at its initial null.
        assertNull(bid);
        assertTrue(a.isAdReady());
        ev.clear();
        a.show(act);
        await(() -> ev.contains("close"));
        assertTrue(ev.containsAll(List.of("start", "reward", "end")));
        assertEquals("close", ev.get(ev.size() - 1));
        // After the ad has been shown and closed it no longer counts as ready.
        assertFalse(a.isAdReady());
    }

    @Test
    public void notReadyAfterDestory() throws Exception {
        CustomAdRewardAdapter a = adapter();
        a.loadCustomNetworkAd(act(), ids, new HashMap<>());
        await(() -> !ev.isEmpty());
        assertTrue(a.isAdReady());
        a.destory();
        assertFalse(a.isAdReady());
    }

    @Test
    public void biddingReportsEcpm() throws Exception {
        Activity act = act();
        CustomAdRewardAdapter a = adapter();
        // The call returns true once the request is accepted; the result itself arrives later
        // through the callback, which is why the test waits on bid.
        assertTrue(a.startBiddingRequest(act, ids, new HashMap<>(), (r, o) -> bid = r));
        await(() -> bid != null);
        assertTrue(bid.isSuccess);
        // The reported price must equal the ECPM that getRewardVideoAD reports for the same unit
        // id, compared with a delta of 0, so the match must be exact.
        assertEquals(a.getRewardVideoAD(act, "u1").getECPM(), bid.price, 0);
        assertEquals(ATAdConst.CURRENCY.RMB_CENT, bid.currency);
        // Bidding alone triggers neither load callbacks nor play callbacks.
        assertTrue(ev.isEmpty());
    }

    // 65321 without app_id or unit_id, or without an Activity; a failed bid in bidding mode
    @Test
    public void paramErrors() throws Exception {
        // No await comes before the assert below, so a missing app_id or unit_id must be reported
        // synchronously inside loadCustomNetworkAd.
        adapter().loadCustomNetworkAd(act(), new HashMap<>(Map.of("app_id", "1101")), new HashMap<>());
        adapter().loadCustomNetworkAd(act(), new HashMap<>(Map.of("unit_id", "u1")), new HashMap<>());
        assertEquals(List.of("err65321", "err65321"), ev);
        ev.clear();
        // An Application context in place of an Activity gives the same code but only
        // asynchronously, hence the await here.
        adapter().loadCustomNetworkAd(act().getApplication(), ids, new HashMap<>());
        await(() -> !ev.isEmpty());
        assertEquals(List.of("err65321"), ev);
        // With empty server extras the bidding failure is delivered synchronously with isSuccess
        // false, and ev still holds one entry, so the failure does not also reach onAdLoadError.
        adapter().startBiddingRequest(act(), new HashMap<>(), new HashMap<>(), (r, o) -> bid = r);
        assertFalse(bid.isSuccess);
        assertEquals(1, ev.size());
    }

    @Test
    public void initGdtOnce() throws Exception {
        Field f = GDTAdSdk.class.getDeclaredField("appId");
        f.setAccessible(true);
        // Clearing the static flag forces a fresh initialisation in this test, so the first call
        // really sets appId.
        GdtCommon.hasInitSdk = false;
        GdtCommon.initGdtADN(act(), "A");
        await(() -> GdtCommon.hasInitSdk);
        assertEquals("A", f.get(null));
        GdtCommon.initGdtADN(act(), "B");
        // The second call changes no flag that could be awaited, so a fixed pause gives any
        // asynchronous initialisation time to overwrite appId before the check.
        Thread.sleep(300);
        assertEquals("A", f.get(null));
    }

    Activity act() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    CustomAdRewardAdapter adapter() {
        CustomAdRewardAdapter a = new CustomAdRewardAdapter();
        // Every adapter built here writes into the same ev list and bid field of the test
        // instance, which is why paramErrors can count events across several adapters.
        a.setListeners(new CustomLoadListener() {
            public void onAdCacheLoaded() { ev.add("cached"); }
            public void onAdLoadError(String c, String m) { ev.add("err" + c); }
        }, (r, o) -> bid = r, new CustomRewardVideoEventListener() {
            public void onRewardedVideoAdPlayStart() { ev.add("start"); }
            public void onReward() { ev.add("reward"); }
            public void onRewardedVideoAdPlayClicked() { ev.add("click"); }
            public void onRewardedVideoAdPlayEnd() { ev.add("end"); }
            public void onRewardedVideoAdPlayFailed(String c, String m) { ev.add("failed" + c); }
            public void onRewardedVideoAdClosed() { ev.add("close"); }
        });
        return a;
    }

    // idles the main looper while the thread pool works, at most about 5 s
    static void await(BooleanSupplier done) throws Exception {
        // Same bounded loop as in the example: up to 250 rounds of idle plus 20 ms, ending as soon
        // as done is true and never failing by itself.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
