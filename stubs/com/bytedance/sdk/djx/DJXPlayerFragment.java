// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener.UnlockErrorStatus;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXEpisodeStatus;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The player, built in code: one drama at a time from a queue, episode by episode. Episodes past
 * the config's free count are locked and unlocked through the config's unlock listener. Serves the
 * feed (drawParams), the home page (homeParams: a list first) and the detail page (detailParams).
 */
public class DJXPlayerFragment extends Fragment implements IDJXWidget {
    DJXWidgetDrawParams drawParams;
    DJXWidgetDramaHomeParams homeParams;
    DJXWidgetDramaDetailParams detailParams;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Long> liked = new HashSet<>();
    private DJXDramaDetailConfig config;
    private List<DJXDrama> queue = new ArrayList<>();
    private int position;
    private boolean unlocking;
    private boolean released;

    private LinearLayout listLayout;
    private LinearLayout playerLayout;
    private TextView titleView;
    private TextView episodeView;
    private TextView stateView;
    private Button favorButton;
    private Button likeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        // Recreated by the FragmentManager without the factory's params: nothing to show.
        if (drawParams == null && homeParams == null && detailParams == null) return root;
        config = drawParams != null ? drawParams.getDetailConfig()
                : homeParams != null ? homeParams.getDetailConfig() : detailParams.getDetailConfig();
        playerLayout = buildPlayer(context);
        root.addView(playerLayout);
        if (drawParams != null) {
            queue = DJXServer.get().recommend();
            moveTo(queue.isEmpty() ? 0 : current().index);
        } else if (detailParams != null) {
            play(DJXServer.get().find(detailParams.getDramaId()), detailParams.getIndex());
        } else {
            listLayout = buildList(context);
            root.addView(listLayout);
            playerLayout.setVisibility(View.GONE);
        }
        return root;
    }

    /**
     * The player is built only from text views and buttons and plays no video, unlike the SDK's
     * player, which plays the episodes themselves.
     */
    private LinearLayout buildPlayer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, Math.max(config.getTopOffset(), 0), 0, Math.max(config.getBottomOffset(), 0));
        boolean hideBack = drawParams != null ? drawParams.isHideClose() : config.isHideBack();
        if (!hideBack) {
            View.OnClickListener back = drawParams != null ? drawParams.getCloseListener() : config.getBackListener();
            layout.addView(button(context, "返回", v -> {
                if (back != null) back.onClick(v);
                else if (homeParams != null) showList();
            }));
        }
        if (drawParams != null && !drawParams.isHideChannelName()) layout.addView(text(context, "推荐"));
        titleView = text(context, "");
        episodeView = text(context, "");
        stateView = text(context, "");
        if (!config.isHideTopInfo()) {
            layout.addView(titleView);
            layout.addView(episodeView);
        }
        layout.addView(stateView);
        layout.addView(button(context, "下一集", v -> next()));
        boolean hideFavor = drawParams != null ? drawParams.isHideFavorButton() : config.isHideFavorButton();
        boolean hideLike = drawParams != null ? drawParams.isHideLikeButton() : config.isHideLikeButton();
        favorButton = button(context, "收藏", v -> toggleFavor());
        likeButton = button(context, "点赞", v -> toggleLike());
        if (!hideFavor && !config.isHideBottomInfo()) layout.addView(favorButton);
        if (!hideLike && !config.isHideBottomInfo()) layout.addView(likeButton);
        return layout;
    }

    /** The home page's list: every drama of the catalogue, a click opens it. */
    private LinearLayout buildList(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (homeParams.isShowBackBtn()) layout.addView(button(context, "返回", v -> requireActivity().onBackPressed()));
        if (homeParams.isShowPageTitle()) layout.addView(text(context, "短剧"));
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        for (DJXDrama drama : DJXServer.get().recommend()) {
            TextView item = text(context, drama.title);
            item.setOnClickListener(v -> {
                Map<String, Object> map = event(drama);
                if (homeParams.getListener() != null) post(() -> homeParams.getListener().onItemClick(drama, map));
                play(drama, drama.index);
                listLayout.setVisibility(View.GONE);
                playerLayout.setVisibility(View.VISIBLE);
            });
            items.addView(item);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(items);
        layout.addView(scroll);
        return layout;
    }

    private void showList() {
        playerLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }

    private static Button button(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setContentDescription(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** Plays drama from episode index; with infinite scroll the other dramas follow. */
    private void play(DJXDrama drama, int index) {
        queue = new ArrayList<>();
        position = 0;
        if (drama != null) queue.add(drama);
        if (drama != null && config.isInfiniteScroll()) {
            for (DJXDrama other : DJXServer.get().recommend()) {
                if (other.id != drama.id) queue.add(other);
            }
        }
        moveTo(index);
    }

    private DJXDrama current() {
        return position < queue.size() ? queue.get(position) : null;
    }

    /** A locked episode is not passed: next asks to unlock it again. */
    private void next() {
        DJXDrama drama = current();
        if (released || drama == null) return;
        if (isLocked(drama, drama.index)) {
            unlock(drama);
        } else if (drama.index < drama.total) {
            moveTo(drama.index + 1);
        } else if (position + 1 < queue.size()) {
            position++;
            moveTo(current().index);
        }
    }

    private void moveTo(int index) {
        DJXDrama drama = current();
        if (drama == null) {
            render();
            return;
        }
        drama.index = index;
        render();
        Map<String, Object> map = event(drama);
        post(() -> {
            if (drawParams != null && drawParams.getListener() != null) drawParams.getListener().onDJXPageChange(index, map);
            if (drawParams == null && config.getListener() != null) config.getListener().onDJXPageChange(index, map);
        });
        if (isLocked(drama, index)) unlock(drama);
    }

    private void render() {
        DJXDrama drama = current();
        if (drama == null) {
            titleView.setText("暂无短剧");
            return;
        }
        titleView.setText(drama.title);
        episodeView.setText("第" + drama.index + "集 / 共" + drama.total + "集");
        stateView.setText(!isLocked(drama, drama.index) ? "播放中" : unlocking ? "解锁中" : "第" + drama.index + "集未解锁");
        favorButton.setText(drama.isFavor ? "已收藏" : "收藏");
        likeButton.setText(liked.contains(drama.id) ? "已点赞" : "点赞");
    }

    /** Episodes past the config's free count start locked; the drama keeps their states. */
    private boolean isLocked(DJXDrama drama, int index) {
        if (drama.episodeStatusList == null) {
            drama.freeSet = config.getFreeSet();
            drama.episodeStatusList = new ArrayList<>();
            for (int i = 1; i <= drama.total; i++) drama.episodeStatusList.add(new DJXEpisodeStatus(i, i > drama.freeSet));
        }
        return index >= 1 && index <= drama.total && drama.episodeStatusList.get(index - 1).isLocked;
    }

    private void toggleFavor() {
        DJXDrama drama = current();
        if (released || drama == null) return;
        drama.isFavor = !drama.isFavor;
        DJXServer.get().setFavor(drama.id, drama.isFavor);
        render();
    }

    private void toggleLike() {
        DJXDrama drama = current();
        if (released || drama == null) return;
        if (!liked.remove(drama.id)) liked.add(drama.id);
        render();
    }

    private void unlock(DJXDrama drama) {
        if (unlocking) return;
        unlocking = true;
        render();
        Map<String, Object> map = event(drama);
        UnlockFlow flow = new UnlockFlow(drama, map);
        post(() -> config.getUnlockListener().unlockFlowStart(drama, flow, map));
    }

    /**
     * One unlock: the first onConfirm counts; the custom ad's first verify or error ends it.
     * A verified reward unlocks info's episode count from the current episode on.
     */
    private class UnlockFlow implements IDJXDramaUnlockListener.UnlockCallback, IDJXDramaUnlockListener.CustomAdCallback {
        private final DJXDrama drama;
        private final Map<String, Object> map;
        private DJXDramaUnlockInfo info;
        private boolean ended;

        UnlockFlow(DJXDrama drama, Map<String, Object> map) {
            this.drama = drama;
            this.map = map;
        }

        @Override
        public void onConfirm(DJXDramaUnlockInfo info) {
            if (this.info != null || ended) return;
            this.info = info;
            if (info.isCancel()) end(UnlockErrorStatus.CANCELED);
            else post(() -> config.getUnlockListener().showCustomAd(drama, this));
        }

        @Override
        public void onShow(String ecpm) {
            IDJXAdListener adListener = drawParams != null ? drawParams.getAdListener() : config.getAdListener();
            Map<String, Object> showMap = event(drama);
            showMap.put("ecpm", ecpm);
            if (adListener != null) post(() -> adListener.onDJXAdShow(showMap));
        }

        @Override
        public void onRewardVerify(DJXRewardAdResult result) {
            if (info == null || ended) return;
            if (!result.isVerify()) {
                end(UnlockErrorStatus.REWARD_NOT_VERIFIED);
                return;
            }
            int last = Math.min(drama.total, drama.index + info.getLockSet() - 1);
            for (int i = drama.index; i <= last; i++) drama.episodeStatusList.get(i - 1).isLocked = false;
            if (!config.isHideRewardDialog() && getContext() != null) {
                Toast.makeText(getContext(), "已解锁" + (last - drama.index + 1) + "集", Toast.LENGTH_SHORT).show();
            }
            end(null);
        }

        @Override
        public void onError() {
            if (info != null && !ended) end(UnlockErrorStatus.AD_ERROR);
        }

        private void end(UnlockErrorStatus status) {
            ended = true;
            unlocking = false;
            if (!released) render();
            post(() -> config.getUnlockListener().unlockFlowEnd(drama, status, map));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DJXDrama drama = current();
        if (drama == null) return;
        Map<String, Object> map = event(drama);
        post(() -> {
            if (drawParams != null && drawParams.getListener() != null) drawParams.getListener().onDJXVideoPause(map);
            if (drawParams == null && config.getListener() != null) config.getListener().onDJXVideoPause(map);
        });
    }

    private static Map<String, Object> event(DJXDrama drama) {
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", drama.id);
        map.put("title", drama.title);
        map.put("index", drama.index);
        map.put("total", drama.total);
        return map;
    }

    /** Callbacks go out later on the main thread, and not after destroy. */
    private void post(Runnable runnable) {
        handler.post(() -> {
            if (!released) runnable.run();
        });
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void destroy() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        if (isAdded()) {
            FragmentManager manager = getParentFragmentManager();
            if (!manager.isDestroyed()) manager.beginTransaction().remove(this).commitNowAllowingStateLoss();
        }
    }
}
