// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

/** Player events of the drama feed; every method is an open no-op. */
public interface IDJXDrawListener {
    default void onDJXPageChange(int index, Map<String, Object> map) {
    }

    default void onDJXVideoPause(Map<String, Object> map) {
    }
}
