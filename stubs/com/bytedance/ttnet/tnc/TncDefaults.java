// Stand-in for ByteDance TTNet's TNC defaults (the SDK is not available here): no built-in default
// TNC JSON ships in this build, and ConfigSource tags where a config came from.
package com.bytedance.ttnet.tnc;

public final class TncDefaults {
    private TncDefaults() {
    }

    /** The built-in default TNC JSON; none here, so null. */
    public static String getDefaultJson() {
        return null;
    }

    public enum ConfigSource {
        /** Loaded from the local cache. */
        TTCACHE(0);

        public final int value;

        ConfigSource(int value) {
            this.value = value;
        }
    }
}
