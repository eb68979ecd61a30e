// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.List;
import java.util.Map;

/** Card player events; every method is an open no-op. */
public class IDJXDramaCardListener {
    public void onDJXVideoPlay(Map<String, Object> map) {
    }

    public void onDJXVideoPause(Map<String, Object> map) {
    }

    public void onDJXVideoContinue(Map<String, Object> map) {
    }

    public void onDJXVideoCompletion(Map<String, Object> map) {
    }

    public void onDJXVideoOver(Map<String, Object> map) {
    }

    public void onDJXRequestFail(int code, String msg, Map<String, Object> map) {
    }

    public void onDJXRequestSuccess(List<Map<String, Object>> list) {
    }
}
