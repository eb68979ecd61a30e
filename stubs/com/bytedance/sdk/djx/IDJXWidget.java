// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();

    /** Stops the player and removes its fragment from its FragmentManager while still attached. */
    void destroy();
}
