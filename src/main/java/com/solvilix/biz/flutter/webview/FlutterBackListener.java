package com.solvilix.biz.flutter.webview;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import activity.ActivityDelegate;

public class FlutterBackListener extends WebViewListenerAdapter {

    private BayFlutterWebView webView;

    /**
     * Anchored at the start and ends at "back", so only a query string or fragment may follow it.
     * The unescaped dots match any character.
     */
    private static final Pattern backPattern = Pattern.compile("^solvilix.native.app://webview/back(?:[?#]|$)");

    protected FlutterBackListener(ActivityDelegate activityDelegate) {
        super(activityDelegate);
    }

    @Override
    public boolean checkNativeCall(String url) {
        Matcher matcher = backPattern.matcher(url);
        return matcher.find();
    }

    public void setWebView(BayFlutterWebView flutterWebView) {
        this.webView = flutterWebView;
    }

    @Override
    public boolean onUrlLoading(String url) {
        if (url != null && this.checkNativeCall(url)) {
            this.webView.sendBack();
            return true;
        }
        return false;
    }
}
