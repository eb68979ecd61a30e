// Stand-in for the AnyThink mediation SDK (com.anythink), written from its callers in this repository; not the real SDK.
package com.anythink.core.api;

public final class ATAdConst {
    public enum CURRENCY {
        RMB_CENT
    }
}
