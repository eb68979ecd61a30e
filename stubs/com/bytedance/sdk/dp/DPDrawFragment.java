// Stand-in for the short-video SDK (com.bytedance.sdk.dp), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/** The draw feed: numbered videos played in turn, built in code. */
public class DPDrawFragment extends Fragment implements IDPWidget {
    DPWidgetDrawParams params = DPWidgetDrawParams.obtain();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView videoView;
    private int number = 1;
    private boolean released;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        videoView = new TextView(context);
        root.addView(videoView);
        Button next = new Button(context);
        next.setText("下一个");
        next.setOnClickListener(v -> play(number + 1));
        root.addView(next);
        if (!params.hideFollow) {
            Button follow = new Button(context);
            follow.setText("关注");
            follow.setOnClickListener(v -> follow.setText("已关注"));
            root.addView(follow);
        }
        // Each video here is only a numbered text label with a button that steps to the next one,
        // unlike the real SDK's draw feed, which plays streamed short videos.
        play(number);
        return root;
    }

    private void play(int n) {
        if (released) return;
        number = n;
        videoView.setText("视频 " + n);
        Map<String, Object> map = new HashMap<>();
        map.put("index", n);
        map.put("title", "视频 " + n);
        handler.post(() -> {
            if (!released && params.listener != null) params.listener.onDPVideoPlay(map);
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
