/*
 * Web view handler that catches the page's logout URL and forwards it through
 * BayFlutterWebView.logout, which posts a logout call on the login channel.
 */
package com.solvilix.solvilix_flutter_plugin_core.webview;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.regex.Pattern;

import webhost.WebHost;

public class FlutterSessionListener extends WebViewListenerAdapter {
    private BayFlutterWebView flutterWebView;
    /**
     * Compiled once per instance in the constructor rather than shared statically.
     */
    private final Pattern logoutPattern;

    protected FlutterSessionListener(WebHost handler) {
        super(handler);
        MethodTrace.enter(12449);
        logoutPattern = Pattern.compile("^solvilix.native.app://account/logout");
        MethodTrace.exit(12449);
    }

    private void notifyLogout() {
        MethodTrace.enter(12452);
        this.flutterWebView.logout();
        MethodTrace.exit(12452);
    }

    @Override
    public boolean checkNativeCall(String url) {
        MethodTrace.enter(12453);
        boolean b = logoutPattern.matcher(url).find();
        MethodTrace.exit(12453);
        return b;
    }

    public void setFlutterWebView(BayFlutterWebView webView) {
        MethodTrace.enter(12450);
        this.flutterWebView = webView;
        MethodTrace.exit(12450);
    }

    @Override
    public boolean onUrlLoading(String url) {
        MethodTrace.enter(12451);
        // Matching URLs are consumed by returning true; flutterWebView must have been set
        // beforehand, as it is used without a null check.
        if (logoutPattern.matcher(url).find()) {
            notifyLogout();
            MethodTrace.exit(12451);
            return true;
        }
        MethodTrace.exit(12451);
        return false;
    }
}
