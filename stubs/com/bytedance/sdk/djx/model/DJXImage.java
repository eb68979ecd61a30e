// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.djx.model;

public class DJXImage {
    public String url;

    public DJXImage(String url) {
        this.url = url;
    }
}
