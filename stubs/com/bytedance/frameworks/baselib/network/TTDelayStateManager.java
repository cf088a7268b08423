// Stand-in for ByteDance TTNet's delay-state manager (the TTNet network stack is not available
// here): receives server config; there is no network stack to reconfigure, so it is ignored.
package com.bytedance.frameworks.baselib.network;

import org.json.JSONObject;

public final class TTDelayStateManager {
    private TTDelayStateManager() {
    }

    public static void onServerConfigChanged(JSONObject serverConfig) {
    }
}
