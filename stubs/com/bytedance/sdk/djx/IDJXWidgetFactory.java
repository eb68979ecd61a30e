// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public interface IDJXWidgetFactory {
    /** The feed: the recommend list played in turn. */
    IDJXWidget createDraw(DJXWidgetDrawParams params);

    /** The home page: the dramas listed; a click opens one in the player. */
    IDJXWidget createDramaHome(DJXWidgetDramaHomeParams params);

    /** The player on one drama. */
    IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params);
}
