// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.djx;

public class DJXSdkConfig {
    final boolean debug;
    final boolean newUser;
    public IDJXPrivacyController privacyController;

    private DJXSdkConfig(Builder builder) {
        this.debug = builder.debug;
        this.newUser = builder.newUser;
    }

    public static class Builder {
        private boolean debug;
        private boolean newUser;

        /** true: the SDK logs its start. */
        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder newUser(boolean newUser) {
            this.newUser = newUser;
            return this;
        }

        public DJXSdkConfig build() {
            return new DJXSdkConfig(this);
        }
    }
}
