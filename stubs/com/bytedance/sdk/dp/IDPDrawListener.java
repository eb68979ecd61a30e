// Stand-in for the short-video SDK (com.bytedance.sdk.dp), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

/** Feed events; every method is an open no-op. */
public interface IDPDrawListener {
    default void onDPRefreshFinish() {
    }

    default void onDPVideoCompletion(Map<String, Object> map) {
    }

    default void onDPVideoPlay(Map<String, Object> map) {
    }

    default void onDPVideoPause(Map<String, Object> map) {
    }

    default void onDPVideoOver(Map<String, Object> map) {
    }

    default void onDPVideoContinue(Map<String, Object> map) {
    }

    default void onDPRequestStart(Map<String, Object> map) {
    }

    default void onDPRequestSuccess(List<Map<String, Object>> list) {
    }

    default void onDPRequestFail(int code, String msg, Map<String, Object> map) {
    }

    default void onDPClickAvatar(Map<String, Object> map) {
    }

    default void onDPClickAuthorName(Map<String, Object> map) {
    }

    default void onDPClickLike(boolean isLike, Map<String, Object> map) {
    }

    default void onDPClickComment(Map<String, Object> map) {
    }

    default void onDPClickShare(Map<String, Object> map) {
    }

    default void onChannelTabChange(int channel) {
    }

    default void onDPClose() {
    }
}
