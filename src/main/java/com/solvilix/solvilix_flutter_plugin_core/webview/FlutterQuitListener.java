/*
 * Web view handler that turns the page's quit URL into a "quit" call to Dart via
 * BayFlutterWebView.quit, consuming the URL so it is never loaded.
 */
package com.solvilix.solvilix_flutter_plugin_core.webview;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.regex.Pattern;

import webhost.WebHost;

public class FlutterQuitListener extends WebViewListenerAdapter {
    private static final Pattern QUIT_PATTERN;
    private BayFlutterWebView flutterWebView;

    static {
        MethodTrace.enter(12448);
        QUIT_PATTERN = Pattern.compile("^solvilix.native.app://webview/quit$");
        MethodTrace.exit(12448);
    }

    protected FlutterQuitListener(WebHost handler) {
        super(handler);
        MethodTrace.enter(12444);
        MethodTrace.exit(12444);
    }

    @Override
    public boolean checkNativeCall(String uriString) {
        MethodTrace.enter(12447);
        boolean b = QUIT_PATTERN.matcher(uriString).find();
        MethodTrace.exit(12447);
        return b;
    }

    public void setFlutterWebView(BayFlutterWebView webView) {
        MethodTrace.enter(12445);
        this.flutterWebView = webView;
        MethodTrace.exit(12445);
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        MethodTrace.enter(12446);
        // flutterWebView must already be set through setFlutterWebView, since it is used here
        // without a null check.
        if (checkNativeCall(url)) {
            flutterWebView.quit();
            MethodTrace.exit(12446);
            return true;
        }
        MethodTrace.exit(12446);
        return false;
    }
}
