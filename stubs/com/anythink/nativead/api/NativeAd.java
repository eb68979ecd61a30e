// Stand-in for the AnyThink mediation SDK (com.anythink), written from its callers in this repository; not the real SDK.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

/**
 * One loaded native ad. renderAdContainer draws it (a title naming the placement and the request
 * number, unless the publisher gives its own view) with a close control that calls the dislike
 * listener; prepare makes it clickable and reports the impression later on the main thread.
 */
public class NativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATAdInfo info;
    private final String title;
    private ATNativeAdView adView;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String placementId, int requestNumber) {
        info = new ATAdInfo(placementId);
        title = "Ad " + placementId + " #" + requestNumber;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        adView = view;
        view.removeAllViews();
        View content = selfRenderView;
        if (content == null) {
            TextView titleView = new TextView(view.getContext());
            titleView.setText(title);
            content = titleView;
        }
        view.addView(content);
        TextView close = new TextView(view.getContext());
        close.setText("×");
        close.setOnClickListener(v -> {
            if (dislikeListener != null) {
                dislikeListener.onAdCloseButtonClick(view, info);
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * clickView is the view that reports clicks; null makes the whole ad view clickable.
     */
    public void prepare(ATNativeAdView view, View clickView) {
        (clickView != null ? clickView : view).setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onAdClicked(view, info);
            }
        });
        handler.post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(view, info);
            }
        });
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    /**
     * Drops the listeners and clears the view it rendered into.
     */
    public void destory() {
        eventListener = null;
        dislikeListener = null;
        if (adView != null) {
            adView.removeAllViews();
        }
    }
}
