// Stand-in for ByteDance TTNet's ConfigManager (the TTNet network stack is not available here):
// receives server config; there is no TTNet configuration to update, so it is ignored. The context
// may be null.
package com.bytedance.ttnet.config;

import android.content.Context;

import org.json.JSONObject;

public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance(Context context) {
        return INSTANCE;
    }

    public void onServerConfigChanged(JSONObject serverConfig) {
    }
}
