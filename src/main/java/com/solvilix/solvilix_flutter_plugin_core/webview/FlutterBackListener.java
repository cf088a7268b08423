/*
 * Web view handler that catches the page's native back URL and forwards it to Dart through
 * BayFlutterWebView.sendBack instead of letting the web view load it.
 */
package com.solvilix.solvilix_flutter_plugin_core.webview;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.regex.Pattern;

import webhost.WebHost;

public class FlutterBackListener extends WebViewListenerAdapter {
    private static final Pattern BACK_PATTERN;
    private BayFlutterWebView webView;

    static {
        MethodTrace.enter(12425);
        // Prefix match that ends at "back", so only a query string or fragment may follow it;
        // the unescaped dots match any character.
        BACK_PATTERN = Pattern.compile("^solvilix.native.app://webview/back(?:[?#]|$)");
        MethodTrace.exit(12425);
    }

    protected FlutterBackListener(WebHost handler) {
        super(handler);
        MethodTrace.enter(12421);
        MethodTrace.exit(12421);
    }

    @Override
    public boolean checkNativeCall(String url) {
        MethodTrace.enter(12424);
        boolean b = BACK_PATTERN.matcher(url).find();
        MethodTrace.exit(12424);
        return b;
    }

    /**
     * Must be called before a back URL arrives, because onUrlLoading uses this reference without a
     * null check.
     */
    public void setFlutterWebView(BayFlutterWebView webView) {
        MethodTrace.enter(12422);
        this.webView = webView;
        MethodTrace.exit(12422);
    }

    @Override
    public boolean onUrlLoading(String url) {
        MethodTrace.enter(12423);
        // Returning true marks the URL as handled so it is not loaded; every other URL returns
        // false.
        if (checkNativeCall(url)) {
            webView.sendBack();
            MethodTrace.exit(12423);
            return true;
        }
        MethodTrace.exit(12423);
        return false;
    }
}
