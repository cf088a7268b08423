// Stand-in for ByteDance retrofit's request-compression manager (the TTNet network stack is not
// available here): receives server config; requests are not compressed, so it is ignored.
package com.bytedance.retrofit2.mime;

import org.json.JSONObject;

public final class TTRequestCompressManager {
    private TTRequestCompressManager() {
    }

    public static void onServerConfigChanged(JSONObject serverConfig) {
    }
}
