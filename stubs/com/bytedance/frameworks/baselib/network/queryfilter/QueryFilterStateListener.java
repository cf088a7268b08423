// Stand-in for ByteDance TTNet's query-filter listener (the TTNet network stack is not available
// here): receives server config; no query filtering is done, so it is ignored.
package com.bytedance.frameworks.baselib.network.queryfilter;

import org.json.JSONObject;

public final class QueryFilterStateListener {
    private static final QueryFilterStateListener INSTANCE = new QueryFilterStateListener();

    private QueryFilterStateListener() {
    }

    public static QueryFilterStateListener getInstance() {
        return INSTANCE;
    }

    public void onServerConfigChanged(JSONObject serverConfig) {
    }
}
