// Stand-in for ByteDance TTNet's ConfigDispatcher (the TTNet network stack is not available here):
// receives server config; there are no TTNet components to pass it to, so it is ignored.
package com.bytedance.ttnet;

import org.json.JSONObject;

public final class ConfigDispatcher {
    private ConfigDispatcher() {
    }

    public static void onServerConfigChanged(JSONObject serverConfig) {
    }
}
