package com.evlavio.main.tn;

import com.anythink.core.api.ATAdInfo;

/**
 * The ad that a callback is about.
 */
public class MKAdInfo {
    private final String placementId;

    public MKAdInfo(ATAdInfo info) {
        // Only the placement id is kept; the rest of ATAdInfo is dropped here.
        placementId = info.getPlacementId();
    }

    public String getPlacementId() {
        return placementId;
    }
}
