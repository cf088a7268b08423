package com.solvilix.biz.web;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * Warms the system WebView ahead of the first web page: reading the default user agent loads and
 * starts the WebView provider, which may run off the main thread.
 */
public final class WebViewPreloader {

    private WebViewPreloader() {
    }

    public static void preload(Context context) {
        WebSettings.getDefaultUserAgent(context.getApplicationContext());
    }
}
