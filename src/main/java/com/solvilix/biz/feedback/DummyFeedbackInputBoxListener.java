/*
 * Recognizes the feedback input-box native call from a web view; both overrides only report
 * whether a URL matches.
 */
package com.solvilix.biz.feedback;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.regex.Pattern;

import webview.WebViewHost;

public class DummyFeedbackInputBoxListener extends WebViewListenerAdapter {

    private static final Pattern urlPattern;

    static {
        MethodTrace.enter(6212);
        // find() lets the match sit anywhere in the URL, but at least one character of action must
        // be followed by a literal ampersand.
        urlPattern = Pattern.compile("solvilix.native.app://webview/feedback/input-box\\?action=(.+)&");
        MethodTrace.exit(6212);
    }

    protected DummyFeedbackInputBoxListener(WebViewHost host) {
        super(host);
        MethodTrace.enter(6209);
        MethodTrace.exit(6209);
    }

    @Override
    public boolean checkNativeCall(String jscallUrl) {
        MethodTrace.enter(6211);
        boolean find = urlPattern.matcher(jscallUrl).find();
        MethodTrace.exit(6211);
        return find;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        MethodTrace.enter(6210);
        // A null URL counts as no match.
        boolean find = url != null && urlPattern.matcher(url).find();
        MethodTrace.exit(6210);
        return find;
    }

}
