// Stand-in for the GDT ad SDK (com.qq.e), written from its callers in this repository; not the real SDK.
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
