/*
 * Handles the web page's account/logout native call by asking the attached BayFlutterWebView to
 * send a logout. The pattern is anchored only at the start, so any URL beginning with that prefix
 * matches. setFlutterWebView must be called before such a call arrives.
 */
package com.solvilix.biz.flutter.webview;

import activity.ActivityDelegate;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.regex.Pattern;

public class FlutterSessionListener extends WebViewListenerAdapter {

    private final Pattern logoutPattern = Pattern.compile("^solvilix.native.app://account/logout");

    private BayFlutterWebView flutterWebView;

    protected FlutterSessionListener(ActivityDelegate activityDelegate) {
        super(activityDelegate);
    }

    private void logout() {
        flutterWebView.sendLogout();
    }

    @Override
    public boolean checkNativeCall(String url) {
        return logoutPattern.matcher(url).find();
    }

    public void setFlutterWebView(BayFlutterWebView flutterWebView) {
        this.flutterWebView = flutterWebView;
    }

    @Override
    public boolean onUrlLoading(String s) {
        if (s != null && logoutPattern.matcher(s).find()) {
            logout();
            return true;
        }
        return false;
    }
}
