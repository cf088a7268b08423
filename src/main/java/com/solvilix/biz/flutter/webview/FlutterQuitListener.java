/*
 * Turns the web page's exact quit native call into a sendQuit on the attached BayFlutterWebView
 * and consumes the URL; other URLs are left to other listeners. setFlutterWebView must be called
 * before such a call arrives.
 */
package com.solvilix.biz.flutter.webview;

import androidx.annotation.Nullable;

import activity.ActivityDelegate;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.regex.Pattern;

public class FlutterQuitListener extends WebViewListenerAdapter {

    /**
     * Anchored at both ends, so a quit URL that carries a query does not match.
     */
    private static final Pattern quitPattern = Pattern.compile("^solvilix.native.app://webview/quit$");

    private BayFlutterWebView flutterWebView;

    protected FlutterQuitListener(ActivityDelegate activityDelegate) {
        super(activityDelegate);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return quitPattern.matcher(url).find();
    }

    public void setFlutterWebView(BayFlutterWebView flutterWebView) {
        this.flutterWebView = flutterWebView;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (url != null && checkNativeCall(url)) {
            flutterWebView.sendQuit();
            return true;
        }
        return false;
    }
}
