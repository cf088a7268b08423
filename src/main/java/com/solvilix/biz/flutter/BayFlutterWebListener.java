package com.solvilix.biz.flutter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import activity.ActivityDelegate;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class BayFlutterWebListener extends WebViewListenerAdapter {

    private final Activity activity;

    protected BayFlutterWebListener(ActivityDelegate delegate) {
        super(delegate);
        this.activity = delegate.getActivity();
    }

    @Override
    public boolean checkNativeCall(String url) {
        String regex = "^sampleapp.native.app://flutter"
                + "("
                + String.join("|", FlutterRoutes.getInstance(activity).getRoutes())
                + ")"
                + "(\\?.*)?(#.*)?$";
        Pattern pat = Pattern.compile(regex);
        return pat.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (!checkNativeCall(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String route = String.join("/", uri.getPathSegments());
            Map<String, String> params = new HashMap<>();
            Set<String> queryNames = uri.getQueryParameterNames();
            for (String queryName: queryNames) {
                params.put(queryName, uri.getQueryParameter(queryName));
            }
            Intent intent = BayFlutterActivity.createIntent(activity, route, params);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once the pattern matches, the URL counts as handled even if parsing or launching threw.
        return true;
    }
}
