/*
 * Drives the tab activity under Robolectric and checks four things: home buttons start the right
 * screens, the interstitial and reward buttons get their ad callbacks, the notifications tab
 * renders and replaces a native ad, and a splash ad shows or reports a load error. Each test gets
 * a freshly built activity from start. Ad work is posted to the main looper, so tests call idle
 * after an action before asserting on it. spy reaches through private fields to swap an ad's
 * listener for a recording proxy, so it must run after the click that creates that ad.
 */
package com.melrovio.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlavio.main.TurboAd;
import com.evlavio.main.tn.MKAdInfo;
import com.evlavio.main.tn.MKError;
import com.evlavio.main.tn.MKSplashEyeAd;
import com.evlavio.main.tn.SplashAdListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrovio.app.ui.dj.DPActivity;
import com.melrovio.app.ui.dj.DramaActivity;
import com.melrovio.app.ui.dj.DramaHomeActivity;
import com.melrovio.app.ui.dj.FavorActivity;
import com.melrovio.app.ui.home.HomeFragment;
import com.melrovio.app.ui.notifications.NotificationsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private TabsActivity tabs;

    @Before
    public void start() {
        // setup takes the activity through create, start and resume, and the idle afterwards runs
        // whatever those steps posted.
        tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        idle();
    }

    private Fragment shown() {
        // Tests call this again after a tab switch, because the host swaps the fragment it holds.
        return tabs.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
    }

    // Home is shown first and each of its buttons opens its screen
    @Test
    public void homeButtonsOpenScreens() {
        assertTrue(shown() instanceof HomeFragment);
        // Each row holds a button id, its label, the activity it starts and the expected "type"
        // extra. A -1 row also passes when the extra is absent, since -1 is the default given to
        // getIntExtra.
        Object[][] cases = {{R.id.bt_dp, "短视频", DPActivity.class, -1}, {R.id.bt_djx, "短剧广场", DramaHomeActivity.class, -1},
                {R.id.bt_djx_flow, "短剧信息流", DramaActivity.class, 1}, {R.id.bt_djx_favor, "短剧收藏", FavorActivity.class, -1}};
        for (Object[] c : cases) {
            Button b = tabs.findViewById((int) c[0]);
            assertEquals(c[1], b.getText().toString());
            b.performClick();
            // getNextStartedActivity consumes the intent it returns, so each pass reads only the
            // intent its own click started.
            Intent i = shadowOf(tabs).getNextStartedActivity();
            assertEquals(((Class<?>) c[2]).getName(), i.getComponent().getClassName());
            assertEquals((int) c[3], i.getIntExtra("type", -1));
        }
    }

    // The interstitial and reward buttons load their ads, which are shown once loaded
    @Test
    public void homeAdButtonsShowAds() throws Exception {
        tabs.findViewById(R.id.bt_interstitial_ad).performClick();
        // Clicks only post the load, so replacing the listener before idle still records the
        // loaded callback.
        List<String> inter = spy(shown(), "mkInterstitialAd");
        tabs.findViewById(R.id.bt_reward_ad).performClick();
        List<String> reward = spy(shown(), "mkRewardAd");
        idle();
        // The recorded list is the failure message, so a failing run prints every callback seen.
        assertTrue(inter.toString(), inter.containsAll(List.of("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdClose")));
        assertTrue(reward.toString(), reward.containsAll(List.of("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onReward")));
    }

    // Notifications renders one native ad; its dislike close requests and renders another
    @Test
    public void notificationsRenderNativeAd() {
        ((BottomNavigationView) tabs.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        idle();
        assertTrue(shown() instanceof NotificationsFragment);
        ViewGroup ad = tabs.findViewById(R.id.native_ad_container);
        // Two children are expected: the ad content first and its close control last.
        assertEquals(2, ad.getChildCount());
        // The number after "#" counts requests, so "#2" later proves a second request was made and
        // rendered into this same container.
        assertEquals("Ad 38729302 #1", ((TextView) ad.getChildAt(0)).getText().toString());
        // Child 1 is the close control, whose click reaches the dislike listener.
        ad.getChildAt(1).performClick();
        idle();
        assertEquals(2, ad.getChildCount());
        assertEquals("Ad 38729302 #2", ((TextView) ad.getChildAt(0)).getText().toString());
    }

    // loadSplash shows the ad into the fragment's view; a failed load reaches onSplashAdError
    @Test
    public void splashShownAndLoadErrorReported() {
        HomeFragment home = (HomeFragment) shown();
        home.loadSplash();
        idle();
        ViewGroup root = (ViewGroup) home.getView();
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals("Splash ad 18729301", ((TextView) root.getChildAt(0)).getText().toString());
        List<String> errors = new ArrayList<>();
        // An empty placement id is expected to fail with code "4001" and never reach
        // onSplashAdLoad, so the list must hold exactly that one entry.
        TurboAd.createSplashAd(tabs, "", new SplashAdListener() {
            public void onSplashAdLoad(String id) { errors.add("load"); }
            public void onSplashAdError(MKError e, String id) { errors.add(e.getErrorCode()); }
            public void onSplashAdShow(MKAdInfo info) { }
            public void onSplashAdDismiss(MKAdInfo info, MKSplashEyeAd eye) { }
        }).loadAd();
        idle();
        assertEquals(List.of("4001"), errors);
    }

    /** Records the calls that the AnyThink stand-in makes on the listener of home's ad field. */
    private static List<String> spy(Object home, String adField) throws Exception {
        Object mk = field(home, adField).get(home);
        Object ad = field(mk, "ad").get(mk);
        Field l = field(ad, "listener");
        Object orig = l.get(ad);
        List<String> calls = new ArrayList<>();
        // The proxy implements the listener type, records each method name, then forwards to the
        // original listener, so the app's own reaction, such as showing after load, still runs.
        l.set(ad, Proxy.newProxyInstance(l.getType().getClassLoader(), new Class<?>[]{l.getType()}, (p, m, a) -> {
            calls.add(m.getName());
            return m.invoke(orig, a);
        }));
        return calls;
    }

    private static Field field(Object o, String name) throws Exception {
        // getDeclaredField searches only the runtime class, not its superclasses, so each named
        // field must be declared there.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void idle() {
        // idle runs tasks due now without advancing the clock, so tasks posted with a future delay
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
