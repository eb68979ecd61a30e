/*
 * Robolectric tests of the TurboDJ entry point and the helper types around it. The file also holds
 * the helpers that DramaListTest imports statically: looper idling, SDK start, a bare fragment
 * host, a text collector, reflective field access and the shared unlock listener. Several tests
 * reset SDK or TurboDJ state by writing private fields through field, so they depend on those
 * field names. Switches such as TurboDJConfig flags are static and are set back after use so later
 * tests see the defaults.
 */
package com.evlavio.dj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaCardListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.dp.DPSdk;
import com.evlavio.dj.bean.TurboBaseApi;
import com.evlavio.dj.bean.TurboDrama;
import com.evlavio.dj.constants.TurboDJConfig;
import com.evlavio.dj.ui.DramaDetailActivity;
import com.evlavio.dj.utils.DefaultDramaCardListener;
import com.evlavio.dj.utils.DefaultDramaHomeListener;
import com.evlavio.dj.utils.DefaultDramaUnlockListener;
import com.evlavio.dj.utils.Internals;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class TurboDJTest {
    /**
     * The unlockListener test shows that the first constructor argument becomes the lock set of
     * the unlock info, here 5.
     */
    static final IDJXDramaUnlockListener L = new DefaultDramaUnlockListener(5, null);

    /**
     * Advances the main looper clock by 100 ms and runs whatever became due; a task delayed longer
     * than that would still be pending afterwards.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Starts the SDK with app id 5123 and idles so its start callbacks have run before the test
     * continues.
     */
    static void init() {
        TurboDJ.init(RuntimeEnvironment.getApplication(), "5123");
        idle();
    }

    /** A FragmentActivity whose content is an empty container. */
    static FrameLayout host() {
        // AppCompatActivity extends FragmentActivity, so callers can cast the container's context
        // back for fragment transactions.
        FragmentActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout f = new FrameLayout(a);
        // A generated id is positive, and the loaders skip container ids of 0 or less, so this
        // container can receive fragments.
        f.setId(View.generateViewId());
        a.setContentView(f);
        return f;
    }

    /**
     * Collects the text of every TextView in the tree, depth first, so assertions can look for
     * labels without knowing the layout.
     */
    static List<String> texts(View v) {
        List<String> l = new ArrayList<>();
        if (v instanceof TextView) l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return l;
    }

    /**
     * getDeclaredField finds only fields declared on c itself, not inherited ones; o is null for a
     * static field. When a value is given it is written first, so the returned value is the new
     * one.
     */
    static Object field(Class<?> c, Object o, String name, Object... set) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        if (set.length > 0) f.set(o, set[0]);
        return f.get(o);
    }

    // Init answers once the ad SDK, then DJX and DP started; with no callback too; an empty app id gives the ad SDK's code
    @Test
    public void init_() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Object> got = new ArrayList<>();
        // The callback records the code, the message and whether DJX reports started at the moment
        // of the callback.
        kotlin.jvm.functions.Function2<Integer, String, Unit> cb = (c, m) -> {
            got.addAll(Arrays.asList(c, m, DJXSdk.isStartSuccess()));
            return Unit.INSTANCE;
        };
        // Clears the private started flag of both SDKs so each start path runs afresh.
        for (Class<?> c : new Class<?>[]{DJXSdk.class, DPSdk.class}) field(c, null, "started", false);
        TurboDJ.init(app, "", cb);
        idle();
        // An empty app id is answered with code 1001 while DJX is still not started, and DP does
        // not start either.
        assertEquals(Arrays.asList(1001, "app id is empty", false), got);
        assertFalse(DPSdk.isStartSuccess());
        TurboDJ.init(app, "5123");
        idle();
        assertTrue(DJXSdk.isStartSuccess() && DPSdk.isStartSuccess());
        // Only DJX is reset, so the next init must wait for DJX to start again.
        field(DJXSdk.class, null, "started", false);
        got.clear();
        TurboDJ.init(app, "5124", cb);
        // Nothing is reported before idle, because the callback waits for the asynchronous start.
        assertTrue(got.isEmpty());
        idle();
        // The message names the settings file built from the app id, the same
        // SDK_Setting_<appId>.json pattern DPHolder uses.
        assertEquals(Arrays.asList(0, "started with SDK_Setting_5124.json", true), got);
        got.clear();
        // With both SDKs already started, the same call still answers with code 0 but takes
        // another path and reports a different message.
        TurboDJ.init(app, "5124", cb);
        idle();
        assertEquals(Arrays.asList(0, "初始化成功", true), got);
    }

    // Every loader throws before init and does nothing for a container id <= 0
    @Test
    public void loaderGuards() throws Exception {
        FrameLayout f = host();
        FragmentActivity a = (FragmentActivity) f.getContext();
        TurboDJ.DJXDetailCallback cb = new TurboDJ.DJXDetailCallback() {
            public void success(IDJXWidget w) { fail(); }
            public void error(int c, String m) { fail(); }
        };
        // Clearing the private application field makes TurboDJ act as if init was never called.
        field(TurboDJ.class, null, "application", (Object) null);
        // All six loaders must throw the same message; assertThrows with Exception.class accepts
        // any subclass.
        for (ThrowingRunnable r : Arrays.<ThrowingRunnable>asList(() -> TurboDJ.INSTANCE.loadDramaHomePage(a, 1, L),
                () -> TurboDJ.loadDramaHomePage2(a, 1, L), () -> TurboDJ.loadDJ(a, 1, L), () -> TurboDJ.loadDJ2(cb, L),
                () -> TurboDJ.loadDJById(6201, a, 1, L), () -> TurboDJ.loadDJById2(6201, a, cb, L)))
            assertEquals("请先调用init方法，初始化SDK", assertThrows(Exception.class, r).getMessage());
        // After init, a container id of 0 or -1 must be ignored, so no fragment is ever added.
        init();
        TurboDJ.INSTANCE.loadDramaHomePage(a, 0, L);
        TurboDJ.loadDramaHomePage2(a, -1, L);
        TurboDJ.loadDJ(a, 0, L);
        TurboDJ.loadDJById(6201, a, -1, L);
        idle();
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
    }

    // loadDJ2 / loadDJById2 hand the player to the callback, loadDramaHomePage2 puts the SDK's home into the container
    @Test
    public void widgets() throws Exception {
        init();
        FrameLayout f = host();
        FragmentActivity a = (FragmentActivity) f.getContext();
        List<IDJXWidget> got = new ArrayList<>();
        TurboDJ.DJXDetailCallback cb = new TurboDJ.DJXDetailCallback() {
            public void success(IDJXWidget w) { got.add(w); }
            public void error(int c, String m) { fail(m); }
        };
        // Both detail loaders hand an IDJXWidget to the callback, and any error fails the test.
        TurboDJ.loadDJById2(6208, a, cb, L);
        TurboDJ.loadDJ2(cb, L);
        idle();
        assertEquals(2, got.size());
        for (String title : new String[]{"逆风翻盘的外卖员", "锦衣夜行"}) {
            // got.remove(0) takes the widgets in arrival order, and each one's fragment must show
            // its expected title in the container.
            a.getSupportFragmentManager().beginTransaction().replace(f.getId(), got.remove(0).getFragment()).commitNow();
            assertTrue(texts(f).contains(title));
        }
        // The home page appears with no idle, so loadDramaHomePage2 fills the container
        // synchronously.
        TurboDJ.loadDramaHomePage2(a, f.getId(), L);
        assertTrue(texts(f).containsAll(Arrays.asList("锦衣夜行", "追光的少女")));
    }

    // getDJFavorList / getDJFavorList2 page the favourites
    @Test
    public void favorList() {
        init();
        List<List<TurboDrama>> got = new ArrayList<>();
        // Pages 1 and 2 hold two items each; page 50 lies past the favourites and must come back
        // empty.
        for (int p : new int[]{1, 2, 50})
            TurboDJ.getDJFavorList(p, 2, l -> { got.add(l); return Unit.INSTANCE; }, (c, m) -> { fail(m); return Unit.INSTANCE; });
        // Page 0 with size 100 must return a list whose first four items match pages 1 and 2 in
        // order.
        TurboDJ.getDJFavorList2(0, 100, new TurboDJ.FavorCallback() {
            public void success(List<TurboDrama> l) { got.add(l); }
            public void error(int c, String m) { fail(m); }
        });
        idle();
        List<TurboDrama> firstTwo = new ArrayList<>(got.get(0));
        firstTwo.addAll(got.get(1));
        assertEquals(4, firstTwo.size());
        assertTrue(got.get(2).isEmpty());
        for (int i = 0; i < 4; i++) {
            assertEquals(got.get(3).get(i).getId(), firstTwo.get(i).getId());
            // Every favourite is marked as favourite.
            assertTrue(firstTwo.get(i).isFavor());
        }
    }

    // DefaultDramaUnlockListener confirms lockSet episodes by ad, then forwards start and end
    @Test
    public void unlockListener() {
        DJXDrama d = new DJXDrama();
        d.id = 6203;
        List<Object> log = new ArrayList<>();
        // The delegate logs the drama at the start and the status at the end.
        IDJXDramaUnlockListener u = new DefaultDramaUnlockListener(3, new IDJXDramaUnlockListener() {
            public void unlockFlowStart(DJXDrama x, UnlockCallback c, Map<String, Object> m) { log.add(x); }
            public void unlockFlowEnd(DJXDrama x, UnlockErrorStatus e, Map<String, Object> m) { log.add(e); }
        });
        // log::add serves as the UnlockCallback, so the unlock info handed to it lands first in
        // the log.
        u.unlockFlowStart(d, log::add, null);
        u.unlockFlowEnd(d, IDJXDramaUnlockListener.UnlockErrorStatus.AD_ERROR, null);
        DJXDramaUnlockInfo info = (DJXDramaUnlockInfo) log.get(0);
        // The info carries the drama id as a long, the lock set 3 from the constructor, the ad
        // method, and cancel false.
        assertEquals(Arrays.asList(6203L, 3, DJXDramaUnlockMethod.METHOD_AD, false),
                Arrays.asList(info.getDramaId(), info.getLockSet(), info.getMethod(), info.isCancel()));
        // The log order shows the listener confirms the unlock before forwarding the start to the
        // delegate, and then forwards the end status.
        assertEquals(Arrays.asList(info, d, IDJXDramaUnlockListener.UnlockErrorStatus.AD_ERROR), log);
        // the card listener forwards only video play; the home listener forwards item clicks
        log.clear();
        IDJXDramaCardListener card = new DefaultDramaCardListener(new IDJXDramaCardListener() {
            public void onDJXVideoPlay(Map<String, Object> m) { log.add("play"); }
            public void onDJXVideoPause(Map<String, Object> m) { log.add("pause"); }
        });
        // The card listener does not forward the pause, so only play reaches the log; the home
        // listener passes the clicked drama on.
        card.onDJXVideoPause(null);
        card.onDJXVideoPlay(null);
        new DefaultDramaHomeListener(new IDJXDramaHomeListener() {
            public void onItemClick(DJXDrama x, Map<String, Object> m) { log.add(x); }
        }).onItemClick(d, null);
        assertEquals(Arrays.asList("play", d), log);
    }

    // TurboDJConfig switches reach the feed, the detail player and the video feed
    @Test
    public void configSwitches() {
        init();
        FrameLayout f = host();
        FragmentActivity a = (FragmentActivity) f.getContext();
        // Each flag is static and persists across calls, so it is set back after use.
        TurboDJConfig.setHideDJXFavorButton(true);
        TurboDJ.loadDJ(a, f.getId(), L);
        idle();
        // No text may end with the string that setHideDJXFavorButton hides, while the like text
        // stays.
        assertFalse(texts(f).stream().anyMatch(s -> s.endsWith("收藏")));
        assertTrue(texts(f).contains("点赞"));
        TurboDJConfig.setHideDJXFavorButton(false);
        TurboDJConfig.setHideDJXLikeButton(true);
        TurboDJ.loadDJById(6202, a, f.getId(), L);
        idle();
        assertTrue(texts(f).stream().anyMatch(s -> s.endsWith("收藏")));
        assertFalse(texts(f).contains("点赞"));
        TurboDJConfig.setHideDJXLikeButton(false);
        for (boolean hide : new boolean[]{true, false}) {
            TurboDJConfig.setHideVideoFollow(hide);
            // The feed is placed without any idle; the follow text must appear only when hide is
            // false.
            TurboDJ.loadVideo(a, f.getId(), null, null);
            assertEquals(!hide, texts(f).contains("关注"));
        }
    }

    // apiData gives the data for code 0, else an exception with msg
    @Test
    public void apiData() throws Exception {
        // Code 0 with data returns the data. A nonzero code, or null data, throws with msg as the
        // exception message.
        assertEquals("d", new TurboBaseApi<>("ok", 0, "d").apiData());
        assertEquals("bad", assertThrows(Exception.class, () -> new TurboBaseApi<>("bad", 7, "d").apiData()).getMessage());
        assertEquals("none", assertThrows(Exception.class, () -> new TurboBaseApi<>("none", 0, null).apiData()).getMessage());
    }

    // startActivity puts Int, Long, String, Boolean extras and leaves null out
    @Test
    public void startActivityExtras() {
        Application app = RuntimeEnvironment.getApplication();
        // The application context is not an activity, so the new-task path is taken; the null pair
        // is dropped, so containsKey("n") is false.
        Internals.internalStartActivity(app, DramaDetailActivity.class, new Pair[]{new Pair<>("i", 1),
                new Pair<>("l", 2L), new Pair<>("s", "x"), new Pair<>("b", true), new Pair<>("n", null)});
        Intent i = shadowOf(app).getNextStartedActivity();
        Bundle e = i.getExtras();
        assertEquals(DramaDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Arrays.asList(1, 2L, "x", true, false), Arrays.asList(e.get("i"), e.get("l"), e.get("s"), e.get("b"), e.containsKey("n")));
    }
}
