/*
 * Answers web pages that ask whether teen mode is on: a URL starting with the status scheme is
 * consumed, and the flag is passed back through the web view's JavaScript bridge.
 */
package com.solvilix.biz.teenager;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import activity.ActivityDelegate;

import webview.IWebView;

import java.util.regex.Pattern;

public class TeenagerWebViewListener extends WebViewListenerAdapter {

    /**
     * find with the leading anchor matches URLs that start with the scheme, so trailing paths or
     * queries still match.
     */
    private static final Pattern STATUS_PATTERN = Pattern.compile("^solvilix.native.app://teenager/status");

    protected TeenagerWebViewListener(ActivityDelegate activityDelegate) {
        super(activityDelegate);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return STATUS_PATTERN.matcher(url).find();
    }

    /**
     * Set in onCreate; until then, matching URLs are consumed without any reply to the page.
     */
    private IWebView bridge;

    @Override
    public void onCreate(IWebView bridge, @Nullable Bundle savedInstanceState) {
        super.onCreate(bridge, savedInstanceState);
        this.bridge = bridge;
    }

    @Override
    public boolean onUrlLoading(@Nullable String uri) {
        // A null uri is kept away from Pattern.matcher, which throws on null.
        if (uri != null && checkNativeCall(uri)) {
            // 网页通过该协议判定是否开启青少年模式
            if (bridge != null) {
                boolean enabled = TeenagerSettings.isEnabled(mWebViewHost.getActivity());
                // Produces, for example, window.nativeBridge.onTeenagerStatus(true).
                bridge.evaluateJavascript("window.nativeBridge.onTeenagerStatus(" + enabled + ")");
            }
            return true;
        }
        return false;
    }

}
