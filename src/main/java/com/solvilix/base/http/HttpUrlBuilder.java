package com.solvilix.base.http;

import com.solvilix.lib.anr.mt.MethodTrace;

import org.apache.commons.lang.StringUtils;

public abstract class HttpUrlBuilder {

    public static String getAbsoluteUrl(String relativeUrl) {
        MethodTrace.enter(42663);
        if (StringUtils.startsWith(relativeUrl, "http")
                || StringUtils.startsWith(relativeUrl, "https")
                || StringUtils.startsWith(relativeUrl, "www")) {
            MethodTrace.exit(42663);
            return relativeUrl;
        }

        if (StringUtils.startsWith(relativeUrl, "/")) {
            // Drops one leading slash before joining; for example, "/words" and "words" both
            // become BASE_WEB_URL followed by "words".
            String url = relativeUrl.substring(1, relativeUrl.length());
            relativeUrl = SBClient.BASE_WEB_URL + url;
            MethodTrace.exit(42663);
            return relativeUrl;
        }

        String url = SBClient.BASE_WEB_URL + relativeUrl;
        MethodTrace.exit(42663);
        return url;
    }

    public HttpUrlBuilder() {
        MethodTrace.enter(42662);
        MethodTrace.exit(42662);
    }
}
