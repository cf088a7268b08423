// Stand-in for ByteDance TTNet's HttpDns service (the TTNet network stack is not available here):
// receives server config; no HTTP-DNS resolution is done, so it is ignored.
package com.bytedance.frameworks.baselib.network.http.ok3.impl.httpdns;

import org.json.JSONObject;

public final class HttpDns {
    private static final HttpDns SERVICE = new HttpDns();

    private HttpDns() {
    }

    public static HttpDns getService() {
        return SERVICE;
    }

    public void onServerConfigChanged(JSONObject serverConfig) {
    }
}
