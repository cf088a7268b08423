/*
 * Routes web-view navigation to native Flutter screens. onUrlLoading checks each URL against
 * NATIVE_URL_PATTERN. On a match, it turns the URL path into a Dart entrance and the query into an
 * env map, starts BayFlutterActivity through createIntent, and reports the URL as handled.
 */
package com.solvilix.solvilix_flutter_plugin_core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.lib.anr.mt.MethodTrace;

import web.WebListenerParams;

import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BayFlutterWebListener extends WebViewListenerAdapter {
    private static final Pattern NATIVE_URL_PATTERN;

    private final Activity activity;

    static {
        MethodTrace.enter(12225);
        // With the ^ anchor, find() needs the URL to begin with the scheme and "flutter/" followed
        // by at least one word character.
        NATIVE_URL_PATTERN = Pattern.compile("^solvilix.native.app://flutter/(\\w+)");
        MethodTrace.exit(12225);
    }

    protected BayFlutterWebListener(WebListenerParams params){
        super(params);
        MethodTrace.enter(12222);
        this.activity = params.getActivity();
        MethodTrace.exit(12222);
    }

    @Override
    public boolean checkNativeCall(String url) {
        MethodTrace.enter(12224);
        Matcher m = NATIVE_URL_PATTERN.matcher(url);
        boolean find = m.find();
        MethodTrace.exit(12224);
        return find;
    }

    @Override
    public boolean onUrlLoading(@Nullable String urlStr) {
        //拦截 solvilix.native.app://flutter 路由
        MethodTrace.enter(12223);
        if (urlStr != null && checkNativeCall(urlStr)){
            try {
                Uri uri = Uri.parse(urlStr);
                String dartEntrance = String.join("/", uri.getPathSegments());
                HashMap<String,String> env = new HashMap<>();
                Set<String> paramNames = uri.getQueryParameterNames();
                // getQueryParameter returns the first decoded value, so a repeated name keeps only
                // its first value.
                for (String name: paramNames){
                    String value = uri.getQueryParameter(name);
                    env.put(name, value);
                }
                Intent intent = BayFlutterActivity.createIntent(this.activity, dartEntrance, env);
                activity.startActivity(intent);
            } catch (Exception e){
                e.printStackTrace();
            }
            MethodTrace.exit(12223);
            return true;
        } else {
            MethodTrace.exit(12223);
            return false;
        }
    }
}
