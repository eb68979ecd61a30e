// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

/** Ad events of a player; the method is an open no-op. */
public interface IDJXAdListener {
    default void onDJXAdShow(Map<String, Object> map) {
    }
}
