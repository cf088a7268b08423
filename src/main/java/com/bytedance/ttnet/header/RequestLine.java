/*
 * Holds the method and URL of a request line; both stay null until set, and parseHeaders may
 * replace the URL.
 */
package com.bytedance.ttnet.header;

import java.util.ArrayList;

public class RequestLine {
    private String method;
    private String url;

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public RequestLine() {
        new ArrayList<>();
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
