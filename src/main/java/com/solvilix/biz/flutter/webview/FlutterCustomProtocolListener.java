/*
 * Catches page navigations to URLs that begin with the custom native scheme prefix. It passes the
 * full URL to Flutter as "customProtocol" and reports the navigation as handled.
 */
package com.solvilix.biz.flutter.webview;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import activity.ActivityDelegate;

public class FlutterCustomProtocolListener extends WebViewListenerAdapter {

    private BayFlutterWebView webView;

    /**
     * The pattern is anchored only at the start, so any path or query may follow, and the
     * unescaped dots match any character.
     */
    private static final Pattern protocolPattern = Pattern.compile("^solvilix.native.app://flutter_webview_custom_protocol");

    protected FlutterCustomProtocolListener(ActivityDelegate activityDelegate) {
        super(activityDelegate);
    }

    @Override
    public boolean checkNativeCall(String url) {
        Matcher matcher = protocolPattern.matcher(url);
        return matcher.find();
    }

    /**
     * Must be set before a matching URL loads; otherwise onUrlLoading dereferences null.
     */
    public void setWebView(BayFlutterWebView flutterWebView) {
        this.webView = flutterWebView;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (url != null && this.checkNativeCall(url)) {
            this.webView.sendCustomProtocol(url);
            return true;
        }
        return false;
    }
}
