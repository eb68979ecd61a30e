// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.djx.model;

import android.view.View;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

/** Player settings: episodes past freeSet are locked and unlocked through unlockListener. */
public class DJXDramaDetailConfig {
    private final DJXDramaUnlockAdMode adMode;
    private final int freeSet;
    private final IDJXDramaUnlockListener unlockListener;
    private IDJXDramaListener listener;
    private IDJXAdListener adListener;
    private boolean infiniteScroll;
    private boolean hideLikeButton;
    private boolean hideFavorButton;
    private boolean hideRewardDialog;
    private boolean hideBack;
    private View.OnClickListener backListener;
    private boolean hideMore;
    private boolean hideTopInfo;
    private boolean hideBottomInfo;
    private boolean hideCellularToast;
    private int scriptTipsTopMargin = -1;
    private int icpTipsBottomMargin = -1;
    private int topOffset = -1;
    private int bottomOffset = -1;

    private DJXDramaDetailConfig(DJXDramaUnlockAdMode adMode, int freeSet, IDJXDramaUnlockListener unlockListener) {
        this.adMode = adMode;
        this.freeSet = freeSet;
        this.unlockListener = unlockListener;
    }

    public static DJXDramaDetailConfig obtain(DJXDramaUnlockAdMode adMode, int freeSet, IDJXDramaUnlockListener unlockListener) {
        return new DJXDramaDetailConfig(adMode, freeSet, unlockListener);
    }

    public DJXDramaDetailConfig listener(IDJXDramaListener listener) {
        this.listener = listener;
        return this;
    }

    public DJXDramaDetailConfig adListener(IDJXAdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    /** At the last episode the player goes on with the next recommended drama. */
    public DJXDramaDetailConfig infiniteScrollEnabled(boolean enabled) {
        this.infiniteScroll = enabled;
        return this;
    }

    public DJXDramaDetailConfig hideLikeButton(boolean hide) {
        this.hideLikeButton = hide;
        return this;
    }

    public DJXDramaDetailConfig hideFavorButton(boolean hide) {
        this.hideFavorButton = hide;
        return this;
    }

    /** Not hidden: a toast tells how many episodes an unlock gave. */
    public DJXDramaDetailConfig hideRewardDialog(boolean hide) {
        this.hideRewardDialog = hide;
        return this;
    }

    public DJXDramaDetailConfig hideBack(boolean hide, View.OnClickListener listener) {
        this.hideBack = hide;
        this.backListener = listener;
        return this;
    }

    public DJXDramaDetailConfig hideMore(boolean hide) {
        this.hideMore = hide;
        return this;
    }

    /** Hides the title and episode line. */
    public DJXDramaDetailConfig hideTopInfo(boolean hide) {
        this.hideTopInfo = hide;
        return this;
    }

    /** Hides the favourite and like buttons. */
    public DJXDramaDetailConfig hideBottomInfo(boolean hide) {
        this.hideBottomInfo = hide;
        return this;
    }

    public DJXDramaDetailConfig hideCellularToast(boolean hide) {
        this.hideCellularToast = hide;
        return this;
    }

    public DJXDramaDetailConfig setScriptTipsTopMargin(int margin) {
        this.scriptTipsTopMargin = margin;
        return this;
    }

    public DJXDramaDetailConfig setIcpTipsBottomMargin(int margin) {
        this.icpTipsBottomMargin = margin;
        return this;
    }

    /** Top padding of the player in px; -1 keeps none. */
    public DJXDramaDetailConfig setTopOffset(int offset) {
        this.topOffset = offset;
        return this;
    }

    /** Bottom padding of the player in px; -1 keeps none. */
    public DJXDramaDetailConfig setBottomOffset(int offset) {
        this.bottomOffset = offset;
        return this;
    }

    public int getFreeSet() {
        return freeSet;
    }

    public IDJXDramaUnlockListener getUnlockListener() {
        return unlockListener;
    }

    public IDJXDramaListener getListener() {
        return listener;
    }

    public IDJXAdListener getAdListener() {
        return adListener;
    }

    public boolean isInfiniteScroll() {
        return infiniteScroll;
    }

    public boolean isHideLikeButton() {
        return hideLikeButton;
    }

    public boolean isHideFavorButton() {
        return hideFavorButton;
    }

    public boolean isHideRewardDialog() {
        return hideRewardDialog;
    }

    public boolean isHideBack() {
        return hideBack;
    }

    public View.OnClickListener getBackListener() {
        return backListener;
    }

    public boolean isHideTopInfo() {
        return hideTopInfo;
    }

    public boolean isHideBottomInfo() {
        return hideBottomInfo;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public int getBottomOffset() {
        return bottomOffset;
    }
}
