/*
 * Exercises the drama screens under Robolectric: the home grid, the favourites list, the drama
 * feed and the video feed. Each test first starts MainActivity so both drama SDKs are running. The
 * global free-episode setting is saved before each test and restored after it, because two tests
 * lower it. Views are found by a depth-first search of the decor view by type and text, and a
 * fixed-size measure and layout pass is forced wherever RecyclerView rows must exist. The unlock
 * flows are checked through the screen's status text, the latest toast and the javascript URLs
 * loaded into MainActivity's WebView.
 */
package com.melrovio.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.dp.DPSdk;
import com.evlavio.dj.TurboDJ;
import com.evlavio.dj.bean.TurboDrama;
import com.evlavio.dj.constants.TurboDJConfig;
import com.evlavio.dj.ui.DramaDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.melrovio.app.adapter.BaseRecyclerAdapter;
import com.melrovio.app.ui.dj.DPActivity;
import com.melrovio.app.ui.dj.DramaActivity;
import com.melrovio.app.ui.dj.DramaHomeActivity;
import com.melrovio.app.ui.dj.FavorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DramaScreensTest {
    /**
     * Holds the free-episode setting from before the test so restore can put it back;
     * TurboDJConfig is global and would otherwise carry a test's change into the next test.
     */
    private int free;

    @Before
    public void init() {
        // Starting MainActivity is what initialises both SDKs, and the idle lets any posted
        // start-up work finish before the assertion checks that both report success.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(DJXSdk.isStartSuccess() && DPSdk.isStartSuccess());
        free = TurboDJConfig.getDJX_FREE_SET();
    }

    @After
    public void restore() {
        TurboDJConfig.setDJX_FREE_SET(free);
    }

    // Home tabs and grid; an item opens its drama, a locked episode unlocks through the CSJ ad, the page gets '3' and '4'
    @Test
    public void dramaHomeUnlocksThroughRewardVideo() {
        DramaHomeActivity home = Robolectric.buildActivity(DramaHomeActivity.class).setup().get();
        idle();
        // RecyclerView creates child rows only during layout, so the pass is repeated after idling
        // to bind the data that arrived in between; getChildAt below relies on those rows.
        lay(home);
        idle();
        lay(home);
        TabLayout tabs = find(root(home), TabLayout.class, null);
        // The tab texts come from custom views, which is why getCustomView is cast to TextView
        // rather than the tab text being read.
        assertEquals(5, tabs.getTabCount());
        assertEquals("推荐", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("悬疑", ((TextView) tabs.getTabAt(3).getCustomView()).getText().toString());
        RecyclerView grid = find(root(home), RecyclerView.class, null);
        // The first grid page is expected to hold exactly 20 dramas.
        assertEquals(20, grid.getAdapter().getItemCount());
        // The first row's first TextView holds its title, which the detail screen must show after
        // the click.
        String title = find(grid.getChildAt(0), TextView.class, null).getText().toString();
        grid.getChildAt(0).performClick();
        // getNextStartedActivity returns the intent the click fired without launching it, so the
        // test builds the detail activity from that intent itself.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DramaDetailActivity.class.getName(), open.getComponent().getClassName());

        // Lowering the free setting to 1 makes the button press below go through the unlock flow,
        // as the intermediate status text then shows.
        TurboDJConfig.setDJX_FREE_SET(1);
        Activity detail = Robolectric.buildActivity(DramaDetailActivity.class, open).setup().get();
        idle();
        assertNotNull(find(root(detail), TextView.class, title));
        // The reward results are loaded into the WebView of the MainActivity started in init,
        // reached through its static instance.
        WebView web = MainActivity.instance.findViewById(R.id.webview);
        List<String> urls = new ArrayList<>();
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // The recording client replaces the current one, so urls collects only the page starts
        // caused by the unlock below.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView v, String url, Bitmap icon) {
                urls.add(url);
            }
        });
        find(root(detail), TextView.class, "下一集").performClick();
        // Right after the click the screen shows its intermediate status; the unlock completes
        // only once the main looper runs.
        assertNotNull(find(root(detail), TextView.class, "解锁中"));
        idle();
        assertNotNull(find(root(detail), TextView.class, "播放中"));
        assertEquals("已解锁5集", ShadowToast.getTextOfLatestToast());
        // Both reward calls must arrive in this order, '3' first and then '4'.
        assertEquals(List.of("javascript:rewardMethod('3')", "javascript:rewardMethod('4')"), urls);
    }

    // Favourites listed; an item opens DramaActivity type 2 with its id, which plays it and unlocks through the ad
    @Test
    public void favouritesOpenAndUnlockDrama() {
        FavorActivity favor = Robolectric.buildActivity(FavorActivity.class).setup().get();
        idle();
        RecyclerView list = favor.findViewById(R.id.rcvList);
        lay(favor);
        // The favourites screen lists exactly four dramas, and each title below must appear
        // somewhere in the list.
        assertEquals(4, list.getAdapter().getItemCount());
        for (String t : new String[]{"逆风翻盘的外卖员", "锦衣夜行", "第七个房客", "契约恋人"}) {
            assertNotNull(t, find(list, TextView.class, t));
        }
        String title = find(list.getChildAt(1), TextView.class, null).getText().toString();
        list.getChildAt(1).performClick();
        Intent open = shadowOf(favor).getNextStartedActivity();
        assertEquals(DramaActivity.class.getName(), open.getComponent().getClassName());
        // Favourites open DramaActivity in mode 2, which plays a single drama by its id.
        assertEquals(2, open.getIntExtra("type", 0));
        // a row moved up by a removal opens the drama now at its place
        BaseRecyclerAdapter<?, TurboDrama> ad = (BaseRecyclerAdapter<?, TurboDrama>) list.getAdapter();
        // Removing row 0 shifts every row up by one; clicking adapter position 2 must then open
        // the item now stored at index 2, so the click handler has to use the current position
        // rather than the one the row was bound with.
        ad.removedItem(0);
        lay(favor);
        // findViewHolderForAdapterPosition finds only laid-out rows, hence the lay call right
        // after the removal.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(ad.getDataList().get(2).getId(), shadowOf(favor).getNextStartedActivity().getLongExtra("id", 0));

        TurboDJConfig.setDJX_FREE_SET(1);
        // The intent captured before the removal is reused, so this opens the drama from the
        // second row as it was first shown.
        Activity drama = Robolectric.buildActivity(DramaActivity.class, open).setup().get();
        idle();
        assertNotNull(find(root(drama), TextView.class, title));
        find(root(drama), TextView.class, "下一集").performClick();
        idle();
        assertNotNull(find(root(drama), TextView.class, "播放中"));
        assertEquals("已解锁5集", ShadowToast.getTextOfLatestToast());
    }

    // DramaActivity type 1 plays the feed
    @Test
    public void dramaFeedPlays() {
        // Mode 1 needs no id; the feed opens on the first drama's first episode out of 60.
        Intent i = new Intent().putExtra("type", 1);
        Activity a = Robolectric.buildActivity(DramaActivity.class, i).setup().get();
        idle();
        assertNotNull(find(root(a), TextView.class, "逆风翻盘的外卖员"));
        assertNotNull(find(root(a), TextView.class, "第1集 / 共60集"));
    }

    // DPActivity shows the video feed; TurboDJ.onDestroy releases it
    @Test
    public void videoFeedShownAndReleased() {
        DPActivity a = Robolectric.buildActivity(DPActivity.class).setup().get();
        idle();
        assertNotNull(find(root(a), TextView.class, "视频 1"));
        assertNotNull(find(root(a), TextView.class, "关注"));
        // TurboDJ.onDestroy is static and acts on the running screen from outside: the fragment in
        // fl_container is removed and its views leave the hierarchy.
        TurboDJ.onDestroy();
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.fl_container));
        assertNull(find(root(a), TextView.class, "视频 1"));
    }

    private static void idle() {
        // Runs only the tasks due at the current scheduler time; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * A fixed 480 by 800 exact measure and layout stands in for a window size, giving
     * RecyclerViews bounds so they create rows.
     */
    private static void lay(Activity a) {
        View v = root(a);
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /** First view of type c (with text, if given) under v. */
    static <T extends View> T find(View v, Class<T> c, String text) {
        // Pre-order depth-first search, so the first match in child order wins and a matching
        // parent hides its descendants; when text is non-null the match is cast to TextView, so c
        // must then be a TextView type.
        if (c.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return c.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), c, text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
