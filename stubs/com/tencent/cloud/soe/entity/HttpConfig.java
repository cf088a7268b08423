// Stand-in for the Tencent SOE SDK's HttpConfig (the SDK is not available here): network timeouts
// in milliseconds.
package com.tencent.cloud.soe.entity;

public class HttpConfig {
    private long httpConnectTimeout = 15000;
    private long httpWriteTimeout = 15000;
    private long httpReadTimeout = 15000;

    public long getHttpConnectTimeout() {
        return httpConnectTimeout;
    }

    public void setHttpConnectTimeout(long millis) {
        httpConnectTimeout = millis;
    }

    public long getHttpWriteTimeout() {
        return httpWriteTimeout;
    }

    public void setHttpWriteTimeout(long millis) {
        httpWriteTimeout = millis;
    }

    public long getHttpReadTimeout() {
        return httpReadTimeout;
    }
}
