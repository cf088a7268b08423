package com.solvilix.biz.flutter.webview;

import android.net.Uri;

import androidx.annotation.Nullable;

import activity.ActivityDelegate;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FlutterRouteListener extends WebViewListenerAdapter {

    private static final Pattern routePattern = Pattern.compile("^solvilix.native.app://flutter/(\\w+)");

    private BayFlutterWebView flutterWebView;

    protected FlutterRouteListener(ActivityDelegate delegate) {
        super(delegate);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return routePattern.matcher(url).find();
    }

    public void setFlutterWebView(BayFlutterWebView flutterWebView) {
        this.flutterWebView = flutterWebView;
    }

    @Override
    public boolean onUrlLoading(@Nullable String s) {
        if (s == null || !checkNativeCall(s)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(s);
            String route = String.join("/", uri.getPathSegments());
            Map<String, Object> params = new HashMap<>();
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
            flutterWebView.pushFlutterPage(route, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A matching URL is consumed even if building the route failed.
        return true;
    }
}
