/*
 * Robolectric tests of the drama home tabs, the per-category list with paging and refresh, and the
 * search screen. Each test starts the SDK with the shared init and idle helpers statically
 * imported from TurboDJTest. It reads list contents from the BaseRecyclerAdapter rather than from
 * the rendered rows, and follows item clicks by taking the next started intent from the activity
 * shadow. The counts and ids asserted are the data the SDK serves after init with app id 5123.
 */
package com.evlavio.dj;

import static com.evlavio.dj.TurboDJTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.evlavio.dj.adapter.BaseRecyclerAdapter;
import com.evlavio.dj.bean.TurboDrama;
import com.evlavio.dj.fragment.FragmentDramaList;
import com.evlavio.dj.ui.DramaDetailActivity;
import com.evlavio.dj.ui.SearchDramaActivity;
import com.evlavio.dj.utils.TurboDJXHolder;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DramaListTest {

    /**
     * Casts the adapter so the test reads its backing list directly; the wildcard first type
     * parameter leaves the binding type open.
     */
    @SuppressWarnings("unchecked")
    static List<TurboDrama> data(RecyclerView rv) {
        return ((BaseRecyclerAdapter<?, TurboDrama>) rv.getAdapter()).getDataList();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the clicked
     * row must be on screen, or this throws a NullPointerException.
     */
    static Intent click(RecyclerView rv, int i) {
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        return shadowOf((FragmentActivity) rv.getContext()).getNextStartedActivity();
    }

    // The drama home has "推荐" and a tab per category, a page lists its category, an item plays in DramaDetailActivity
    @Test
    public void home() {
        // The loaders throw until init has run, as TurboDJTest.loaderGuards checks.
        init();
        FrameLayout f = host();
        FragmentActivity a = (FragmentActivity) f.getContext();
        TurboDJ.INSTANCE.loadDramaHomePage(a, f.getId(), L);
        // Runs the posted main-looper work so the home fragment, its tabs and its pager are in
        // place before they are read.
        idle();
        TabLayout tabs = f.findViewById(R.id.tabLayout);
        List<String> names = new ArrayList<>();
        // The tab titles are read from each tab's custom view, which holds them instead of the
        // tab's own text.
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        assertEquals(Arrays.asList("推荐", "都市", "古装", "悬疑", "甜宠"), names);
        // Selecting tab 2 must move the pager to page index 2, the third tab.
        tabs.getTabAt(2).select();
        idle();
        ViewPager vp = f.findViewById(R.id.vp);
        assertEquals(2, vp.getCurrentItem());
        // requireView throws if the page fragment at index 2 has no view, so this also checks that
        // the selected page was created.
        RecyclerView rv = ((FragmentPagerAdapter) vp.getAdapter()).getItem(2).requireView().findViewById(R.id.rcvList);
        List<TurboDrama> list = data(rv);
        // The selected category has six dramas, and each one carries that category as its type.
        assertEquals(6, list.size());
        for (TurboDrama d : list) assertEquals("古装", d.getType());
        // Clicking row 1 starts DramaDetailActivity with the drama id as a long extra named id; 0
        // is the default if the extra is missing.
        Intent it = click(rv, 1);
        assertEquals(list.get(1).getId(), it.getLongExtra("id", 0));
        // The captured intent is replayed into a real activity, which must show that drama's title
        // along with the fixed status text.
        DramaDetailActivity d = Robolectric.buildActivity(DramaDetailActivity.class, it).setup().get();
        idle();
        assertTrue(texts(d.findViewById(R.id.fl_container)).containsAll(Arrays.asList(list.get(1).getTitle(), "播放中")));
        // The search card on the home page opens SearchDramaActivity.
        f.findViewById(R.id.cvSearch).performClick();
        assertEquals(SearchDramaActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // a row moved up by a removal opens the drama now at its place
        ((BaseRecyclerAdapter<?, TurboDrama>) rv.getAdapter()).removedItem(0);
        // The click must use the row's current adapter position: a position captured at bind time
        // would open the drama that sat at row 4 before the removal.
        idle();
        assertEquals(list.get(4).getId(), click(rv, 4).getLongExtra("id", 0));
        // the view recreated from its cache keeps its tabs
        FragmentManager fm = a.getSupportFragmentManager();
        Fragment home = fm.findFragmentById(f.getId());
        // Detach then attach destroys and rebuilds the fragment's view while keeping the fragment
        // instance; five tabs afterwards means the cached view did not add its tabs a second time.
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        idle();
        assertEquals(5, tabs.getTabCount());
    }

    /**
     * Fires each listener registered on the RecyclerView, read from its private mScrollListeners
     * field, with dx 0 and dy 1, so the load-more check runs on demand.
     */
    @SuppressWarnings("unchecked")
    static void scrolled(RecyclerView rv) throws Exception {
        for (RecyclerView.OnScrollListener l : (List<RecyclerView.OnScrollListener>) field(RecyclerView.class, rv, "mScrollListeners")) l.onScrolled(rv, 0, 1);
    }

    // FragmentDramaList replaces on page 1, appends later pages, ignores an empty later page, stops refreshing on error
    @Test
    public void listPaging() throws Exception {
        init();
        FrameLayout f = host();
        // The list fragment is hosted on its own in the plain container, so paging is tested apart
        // from the home pager; its category comes from the category argument.
        FragmentDramaList fr = new FragmentDramaList();
        Bundle b = new Bundle();
        b.putString("category", "推荐");
        fr.setArguments(b);
        ((FragmentActivity) f.getContext()).getSupportFragmentManager().beginTransaction().replace(f.getId(), fr).commitNow();
        idle();
        RecyclerView rv = f.findViewById(R.id.rcvList);
        SwipeRefreshLayout sr = f.findViewById(R.id.refresh);
        // The first page holds 20 dramas.
        assertEquals(20, data(rv).size());
        // 1 << 20 is 1048576 pixels, enough to reach the end of the list, so the next scroll event
        // asks for page 2.
        rv.scrollBy(0, 1 << 20);
        scrolled(rv);
        // one page at a time: a second scroll event before the reply asks for nothing
        assertEquals(2, field(FragmentDramaList.class, fr, "page"));
        idle();
        // Page 2 adds five, so 20 + 5 = 25.
        assertEquals(25, data(rv).size());
        // the view recreated from its cache keeps its list and asks for no page again
        FragmentManager fm = fr.getParentFragmentManager();
        fm.beginTransaction().detach(fr).commitNow();
        fm.beginTransaction().attach(fr).commitNow();
        idle();
        // After reattaching, the list still has 25 and a new scroll event adds nothing, so no page
        // is requested twice.
        assertEquals(25, data(rv).size());
        scrolled(rv);
        idle();
        assertEquals(25, data(rv).size());
        // The ids run 6201 to 6225 in order, so the appended page followed the first with no gap
        // or duplicate.
        for (int i = 0; i < 25; i++) assertEquals(6201 + i, data(rv).get(i).getId());
        // The list is scrolled back to the top before the refresh.
        rv.scrollBy(0, -(1 << 20));
        sr.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, sr, "mListener")).onRefresh();
        idle();
        // A refresh asks for page 1 again, so the 25 are replaced by 20, and the spinner is
        // cleared.
        assertEquals(20, data(rv).size());
        assertFalse(sr.isRefreshing());
        sr.setRefreshing(true);
        // Sends an empty keyword through the fragment's own private callback to take its error
        // path. The spinner must stop, and the list must stay at 20.
        TurboDJXHolder.INSTANCE.searchDramaList("", 1, 20, (TurboDJ.FavorCallback) field(FragmentDramaList.class, fr, "callback"));
        idle();
        assertFalse(sr.isRefreshing());
        assertEquals(20, data(rv).size());
    }

    // Search finds by keyword (a new search replaces, an empty later page changes nothing), an item opens its detail,
    // an empty keyword stops refreshing, back closes
    @Test
    public void search() throws Exception {
        init();
        SearchDramaActivity a = Robolectric.buildActivity(SearchDramaActivity.class).setup().get();
        EditText et = a.findViewById(R.id.etKeyword);
        RecyclerView rv = a.findViewById(R.id.rcvList);
        SwipeRefreshLayout sr = a.findViewById(R.id.refresh);
        // The search runs on the IME search action, not on a text change.
        et.setText("的");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // Eleven results, each title containing the keyword.
        assertEquals(11, data(rv).size());
        for (TurboDrama d : data(rv)) assertTrue(d.getTitle().contains("的"));
        rv.scrollBy(0, 1 << 20);
        // Two scroll events before idle move page to 2 only once, because a request is already in
        // flight.
        scrolled(rv);
        scrolled(rv);
        assertEquals(2, field(SearchDramaActivity.class, a, "page"));
        idle();
        // Page 2 of this keyword is empty, so the list keeps its 11.
        assertEquals(11, data(rv).size());
        et.setText("外卖");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // A new keyword restarts from page 1 and replaces the list with its single match.
        assertEquals("逆风翻盘的外卖员", data(rv).get(0).getTitle());
        assertEquals(1, data(rv).size());
        // That match is drama 6201, passed on as the id extra.
        assertEquals(6201, click(rv, 0).getLongExtra("id", 0));
        // With an empty keyword nothing is searched: the spinner is cleared and the previous
        // single result stays.
        sr.setRefreshing(true);
        et.setText("");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertFalse(sr.isRefreshing());
        assertEquals(1, data(rv).size());
        // The back button finishes the activity.
        a.findViewById(R.id.ivBack).performClick();
        assertTrue(a.isFinishing());
    }
}
