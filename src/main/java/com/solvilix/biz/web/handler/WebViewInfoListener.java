/*
 * Answers the page's `webview/info` link by sending it system information from `WebViewService`.
 * `onUrlLoading` gets the info map for the host activity, turns it into JSON with Gson and calls
 * `nativeBridge.onGetWebViewInfo` with that JSON as a quoted string argument. The host saved in
 * `onCreate` runs the script.
 */
package com.solvilix.biz.web.handler;

import android.os.Bundle;

import activity.ActivityDelegate;

import androidx.annotation.Nullable;

import app.config.WebViewService;

import com.google.gson.GsonBuilder;

import webview.IWebView;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * 网页可以通过此接口获取 webview 信息
 */

public class WebViewInfoListener extends WebViewListenerAdapter {
    private static final Pattern infoPattern = Pattern.compile("^solvilix.native.app://webview/info$");
    private IWebView host;

    protected WebViewInfoListener(ActivityDelegate execution) {
        super(execution);
    }

    @Override
    public boolean checkNativeCall(String url) {
        // Null links are rejected before matching. The pattern is anchored at both ends, so the
        // link must match exactly.
        return url != null && infoPattern.matcher(url).find();
    }

    @Override
    public void onCreate(IWebView host, @Nullable Bundle savedInstanceState) {
        super.onCreate(host, savedInstanceState);
        this.host = host;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (url != null) {
            if (infoPattern.matcher(url).find()) {
                final Map<String, String> info = WebViewService.getInstance().getSysInfo(mWebViewHost.getActivity());
                // The link is still consumed when the map or host is null, but the page gets no
                // callback.
                if (info != null && this.host != null) {
                    final String webViewInfoJson = new GsonBuilder().create().toJson(info);
                    // For example, a map holding "k" → "v" produces the call
                    // `onGetWebViewInfo('{"k":"v"}')`.
                    this.host.evaluateJavascript(String.format("window.nativeBridge&&window.nativeBridge.onGetWebViewInfo&&window.nativeBridge.onGetWebViewInfo('%s')", webViewInfoJson));
                }
                return true;
            }
        }

        return false;
    }
}
