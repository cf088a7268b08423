/*
 * Recognises the back scheme URL as a native call and, when back handling is enabled, answers it
 * by moving the web view one step back in its history. shouldHandleBack returns false, so
 * onUrlLoading passes every URL to the parent listener, while checkNativeCall still claims back
 * URLs.
 */
package com.solvilix.news.common.web;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import activity.ActivityDelegate;

import webview.IWebView;

public class NewsBackListener extends NewsWebViewListener {

    public interface BackPressCallback {
    }

    /**
     * Anchored at the start, so the URL must begin with the back scheme. Because find() is used,
     * text after the path, such as a query, still matches.
     */
    private static final Pattern backPattern = Pattern.compile("^solvilix.native.app://webview/back");
    private IWebView webViewHost;

    @Keep
    protected NewsBackListener(ActivityDelegate host) {
        this(host, null);
    }

    public NewsBackListener(ActivityDelegate host, BackPressCallback backPressCallback) {
        super(host);
    }

    private boolean shouldHandleBack() {
        return false;
    }

    @Override
    public boolean checkNativeCall(String url) {
        return backPattern.matcher(url).find() || super.checkNativeCall(url);
    }

    @Override
    public void onCreate(IWebView host, Bundle savedInstanceState) {
        super.onCreate(host, savedInstanceState);
        // Kept so onUrlLoading can navigate back; it stays null until onCreate runs.
        this.webViewHost = host;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (shouldHandleBack() && !TextUtils.isEmpty(url)) {
            // A back URL is consumed even when there is no history to return to, so it is never
            // loaded as a page.
            if (backPattern.matcher(url).find()) {
                if (webViewHost != null) {
                    if (webViewHost.canGoBack()) {
                        webViewHost.goBack();
                    }
                    return true;
                }
            }
            return super.onUrlLoading(url);
        }
        return super.onUrlLoading(url);
    }
}
