// Stand-in for ByteDance TTNet's URLDispatcher (the TTNet network stack is not available here):
// holds the shared host-replace map and the TNC A/B-test tag; server config changes are accepted
// but no URL dispatching rules are derived from them.
package com.bytedance.frameworks.baselib.network.http.ok3.impl.urldispatcher;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class URLDispatcher {
    private static final URLDispatcher INSTANCE = new URLDispatcher();

    private final Map<String, String> hostReplaceMap = new ConcurrentHashMap<>();
    private volatile String tncAbTest;

    private URLDispatcher() {
    }

    public static URLDispatcher inst() {
        return INSTANCE;
    }

    /** Origin host to replacement host; callers may clear and refill it. */
    public Map<String, String> getHostReplaceMap() {
        return hostReplaceMap;
    }

    public void setTncAbTest(String abTest) {
        tncAbTest = abTest;
    }

    public void onServerConfigChanged(JSONObject serverConfig, int source, String etag, String abTest,
                                      long giveupCheckSSConfig) {
    }
}
