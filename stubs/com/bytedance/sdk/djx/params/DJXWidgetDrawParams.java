// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.djx.params;

import android.view.View;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

/** Settings of the drama feed; detailConfig carries the unlock settings of its player. */
public class DJXWidgetDrawParams {
    private int adOffset;
    private int drawContentType;
    private int drawChannelType;
    private boolean hideClose;
    private View.OnClickListener closeListener;
    private boolean hideChannelName;
    private boolean hideFavorButton;
    private boolean hideLikeButton;
    private IDJXDrawListener listener;
    private IDJXAdListener adListener;
    private DJXDramaDetailConfig detailConfig;

    public static DJXWidgetDrawParams obtain() {
        return new DJXWidgetDrawParams();
    }

    public DJXWidgetDrawParams adOffset(int adOffset) {
        this.adOffset = adOffset;
        return this;
    }

    public DJXWidgetDrawParams drawContentType(int type) {
        this.drawContentType = type;
        return this;
    }

    public DJXWidgetDrawParams drawChannelType(int type) {
        this.drawChannelType = type;
        return this;
    }

    public DJXWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        this.hideClose = hide;
        this.closeListener = listener;
        return this;
    }

    public DJXWidgetDrawParams hideChannelName(boolean hide) {
        this.hideChannelName = hide;
        return this;
    }

    public DJXWidgetDrawParams hideFavorButton(boolean hide) {
        this.hideFavorButton = hide;
        return this;
    }

    public DJXWidgetDrawParams hideLikeButton(boolean hide) {
        this.hideLikeButton = hide;
        return this;
    }

    public DJXWidgetDrawParams listener(IDJXDrawListener listener) {
        this.listener = listener;
        return this;
    }

    public DJXWidgetDrawParams adListener(IDJXAdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public DJXWidgetDrawParams detailConfig(DJXDramaDetailConfig config) {
        this.detailConfig = config;
        return this;
    }

    public boolean isHideClose() {
        return hideClose;
    }

    public View.OnClickListener getCloseListener() {
        return closeListener;
    }

    public boolean isHideChannelName() {
        return hideChannelName;
    }

    public boolean isHideFavorButton() {
        return hideFavorButton;
    }

    public boolean isHideLikeButton() {
        return hideLikeButton;
    }

    public IDJXDrawListener getListener() {
        return listener;
    }

    public IDJXAdListener getAdListener() {
        return adListener;
    }

    public DJXDramaDetailConfig getDetailConfig() {
        return detailConfig;
    }
}
