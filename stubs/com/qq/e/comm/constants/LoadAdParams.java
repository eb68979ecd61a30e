// Stand-in for the GDT ad SDK (com.qq.e), written from its callers in this repository; not the real SDK.
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {
    private Map<String, String> devExtra;

    public void setDevExtra(Map<String, String> devExtra) {
        this.devExtra = devExtra;
    }
}
