// Stand-in for the short-video SDK (com.bytedance.sdk.dp), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createDraw(DPWidgetDrawParams params);
}
