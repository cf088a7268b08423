/*
 * Lets a web page veto a quit that starts in Flutter, and reports the web view's back and forward
 * state. Pages opt in either with a solvilix_native_quit_intercept query parameter seen in
 * onPageStarted or by loading the intercept_quit URL. Both store a flag in quitInterceptStatus,
 * keyed by the page URL without its query. interceptQuit looks up the current URL there and, if it
 * is flagged, tells the page through nativeBridge. onCreate must run first to capture the
 * WebViewApi; until then every check answers false.
 */
package com.solvilix.solvilix_flutter_plugin_core.webview;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.lib.anr.mt.MethodTrace;

import logging.Logger;

import java.util.HashMap;
import java.util.regex.Pattern;

import webcore.WebViewApi;
import webhost.WebHost;

public class FlutterQuitInterceptListener extends WebViewListenerAdapter {
    // 用于解析webview内请求拦截退出, 或查询前进后退状态
    private static final Pattern INTERCEPT_QUIT_PATTERN;
    private static final Pattern BACK_FORWARD_PATTERN;

    static {
        MethodTrace.enter(12443);
        INTERCEPT_QUIT_PATTERN = Pattern.compile("^solvilix.native.app://webview/intercept_quit$");
        BACK_FORWARD_PATTERN = Pattern.compile("^solvilix.native.app://webview/back_forward_status$");
        MethodTrace.exit(12443);
    }

    /**
     * Captured in onCreate; null before that.
     */
    private WebViewApi webView;

    private BayFlutterWebView flutterWebView;
    /**
     * 是否应该拦截Flutter层面的返回App事件, key为去掉query的url
     */
    private final HashMap<String, Boolean> quitInterceptStatus;

    protected FlutterQuitInterceptListener(WebHost handler) {
        super(handler);
        MethodTrace.enter(12431);
        this.quitInterceptStatus = new HashMap<>();
        MethodTrace.exit(12431);
    }

    /**
     * 检测当前页面是否应该拦截Flutter层面发生的关闭App事件
     *
     * @return true: 应该拦截, false: 不应该拦截
     */
    private boolean shouldInterceptQuit() {
        // Answers false when there is no web view, no current URL, no stored entry for it, or the
        // URL fails to parse; only a stored true intercepts.
        MethodTrace.enter(12436);
        if (null == webView) {
            MethodTrace.exit(12436);
            return false;
        }
        if (TextUtils.isEmpty(webView.getUrl())) {
            MethodTrace.exit(12436);
            return false;
        }

        boolean intercept = false;
        try {
            // 去掉全部query
            Uri uri = Uri.parse(webView.getUrl()).buildUpon().clearQuery().build();
            Boolean status = quitInterceptStatus.get(uri.toString());
            // 当前页面的拦截状态
            intercept = null != status && status;
        } catch (Exception e) {
            e.printStackTrace();
            MethodTrace.exit(12436);
            return false;
        }
        MethodTrace.exit(12436);
        return intercept;
    }

    private boolean webViewCanGoBack() {
        MethodTrace.enter(12439);
        boolean b = this.webView != null && this.webView.canGoBack();
        MethodTrace.exit(12439);
        return b;
    }

    private boolean webViewCanGoForward() {
        MethodTrace.enter(12440);
        boolean b = this.webView != null && this.webView.canGoForward();
        MethodTrace.exit(12440);
        return b;
    }

    /**
     * 通知web发生了关闭App的事件
     */
    private void notifyQuitClicked() {
        MethodTrace.enter(12437);
        if (null == webView) {
            MethodTrace.exit(12437);
            return;
        }
        // The quoted "back" argument is passed to the page's onNativeQuitClicked; the && chain
        // skips the call if the bridge or the method is missing.
        webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onNativeQuitClicked&&window.nativeBridge.onNativeQuitClicked(\"back\")");
        MethodTrace.exit(12437);
    }

    @Override
    public boolean checkNativeCall(String url) {
        MethodTrace.enter(12442);
        boolean b = INTERCEPT_QUIT_PATTERN.matcher(url).find()
                || BACK_FORWARD_PATTERN.matcher(url).find();
        MethodTrace.exit(12442);
        return b;
    }

    public void setFlutterWebView(BayFlutterWebView webView) {
        MethodTrace.enter(12432);
        this.flutterWebView = webView;
        MethodTrace.exit(12432);
    }

    /**
     * 处理Flutter层面发生退出App事件时，
     * 是否拦截
     *
     * @return true: 拦截状态，内部已经自行处理
     * false: 不处于拦截状态
     */
    public boolean interceptQuit() {
        MethodTrace.enter(12433);
        // Only when interception applies is the page notified; otherwise nothing is sent to the
        // page.
        if (!shouldInterceptQuit()) {
            MethodTrace.exit(12433);
            return false;
        }
        notifyQuitClicked();
        MethodTrace.exit(12433);
        return true;
    }

    @Override
    public void onCreate(WebViewApi webView, @Nullable Bundle savedInstanceState) {
        MethodTrace.enter(12434);
        super.onCreate(webView, savedInstanceState);
        this.webView = webView;
        MethodTrace.exit(12434);
    }

    @Override
    public void onPageStarted(String url) {
        MethodTrace.enter(12435);
        // 这里不track所有的url是因为shouldInterceptQuit里面只需要track有shanbay_native_quit_intercept参数的URL就可以了
        try {
            Uri uri = Uri.parse(url);
            // getQueryParameter returns null only when the parameter is absent, so pages without
            // it leave their stored status untouched.
            if (null != uri.getQueryParameter("solvilix_native_quit_intercept")) {
                // 生成除query之外的uri
                Uri uri1 = uri.buildUpon().clearQuery().build();
                // A value of "false" or "0" (any case) stores false and any other value stores
                // true, e.g. "page?solvilix_native_quit_intercept=1" stores "page" as true, and a
                // later load with "=0" sets it back to false.
                boolean intercept = uri.getBooleanQueryParameter("solvilix_native_quit_intercept", false);
                this.quitInterceptStatus.put(uri1.toString(), intercept);
            }
        } catch (Exception e) {
            Logger.log("QuitInterceptorListener", "Uri parse exception." + url + " " + e.getMessage());
        }
        MethodTrace.exit(12435);
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        MethodTrace.enter(12441);
        if (TextUtils.isEmpty(url)) {
            MethodTrace.exit(12441);
            return false;
        }
        if (INTERCEPT_QUIT_PATTERN.matcher(url).find()) {
            try {
                // 注意这里需要使用webView中真实的url，不能使用shanbay.native.app://webview/intercept_quit
                Uri uri = Uri.parse(webView.getUrl()).buildUpon().clearQuery().build();
                this.quitInterceptStatus.put(uri.toString(), true);
            } catch (Throwable e) {
                Logger.log("QuitInterceptorListener", "Uri parse exception." + url + " " + e.getMessage());
            }
            MethodTrace.exit(12441);
            return true;
        }

        if (BACK_FORWARD_PATTERN.matcher(url).find()) {
            if (null != this.webView) {
                // %s renders the booleans as JavaScript literals, e.g. "{ canGoBack: true,
                // canGoForward: false}".
                this.webView.evaluateJavascript(String.format("if (window.nativeBridge && window.nativeBridge.onNativeBackForwardStatus) window.nativeBridge.onNativeBackForwardStatus({ canGoBack: %s, canGoForward: %s})",
                        this.webViewCanGoBack(),
                        this.webViewCanGoForward()));
            }
            MethodTrace.exit(12441);
            return true;
        }
        // URLs matching neither pattern return false, leaving them unhandled here.
        MethodTrace.exit(12441);
        return false;
    }
}
