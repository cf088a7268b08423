/*
 * Lets a web page ask the native side to intercept leaving it, and answers the page's queries
 * about back/forward history. Intercept state is kept per page URL with its query removed. It is
 * filled from a solvilix_native_quit_intercept query parameter when a page starts loading, or from
 * an intercept_quit native call for the page currently shown. tryQuit looks up the current URL in
 * that map and, when the page intercepts, notifies it through JavaScript instead of letting the
 * quit go ahead. onCreate must run first to capture the web view; until then tryQuit returns false
 * and no script is run.
 */
package com.solvilix.biz.flutter.webview;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import activity.ActivityDelegate;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import webview.IWebView;

import java.util.HashMap;
import java.util.regex.Pattern;

import logging.FileLogger;

/**
 * 自定义离开拦截
 */
public class FlutterQuitInterceptListener extends WebViewListenerAdapter {

    /**
     * Both patterns are anchored at both ends, so only the exact native-call URL matches; a query
     * string or extra path makes them fail.
     */
    private static final Pattern interceptQuitPattern = Pattern.compile("^solvilix.native.app://webview/intercept_quit$");
    private static final Pattern backForwardStatusPattern = Pattern.compile("^solvilix.native.app://webview/back_forward_status$");

    // 每一个web页面的拦截状态
    private final HashMap<String, Boolean> quitInterceptStates = new HashMap<>();

    @Nullable
    private IWebView webView;
    private BayFlutterWebView flutterWebView;

    protected FlutterQuitInterceptListener(ActivityDelegate activityDelegate) {
        super(activityDelegate);
    }

    /**
     * 当前页面是否拦截离开
     */
    private boolean shouldInterceptQuit() {
        if (webView == null) {
            return false;
        }
        if (TextUtils.isEmpty(webView.getUrl())) {
            return false;
        }
        try {
            // Stripping the query makes this lookup key match the keys written by onPageStarted
            // and onUrlLoading; a parse failure counts as not intercepting.
            Uri uri = Uri.parse(webView.getUrl()).buildUpon().clearQuery().build();
            Boolean enabled = quitInterceptStates.get(uri.toString());
            // A page with no stored entry is not intercepted.
            return enabled != null && enabled;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 当前WebView是否能够后退至前一个页面
     */
    private boolean canWebGoBack() {
        return webView != null && webView.canGoBack();
    }

    /**
     * 当前WebView是否能够前往后一个页面
     */
    private boolean canWebGoForward() {
        return webView != null && webView.canGoForward();
    }

    /**
     * 向web层发通知：用户点击native层的返回按钮
     */
    private void notifyNativeQuitClicked() {
        if (webView == null) {
            return;
        }
        // Each step is guarded, so a page without the bridge object or callback ignores the call
        // instead of raising a script error; the string "back" is passed as the argument.
        webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onNativeQuitClicked&&window.nativeBridge.onNativeQuitClicked(\"back\")");
    }

    /**
     * 该listener是否处理
     *
     * @param url url
     * @return true - 处理, false - 不处理
     */
    @Override
    public boolean checkNativeCall(String url) {
        return interceptQuitPattern.matcher(url).find()
                || backForwardStatusPattern.matcher(url).find();
    }

    public void setFlutterWebView(BayFlutterWebView flutterWebView) {
        this.flutterWebView = flutterWebView;
    }

    /**
     * 尝试离开当前页面，若当前页面未拦截返回前一页，则返回false。
     *
     * @return true - 此次返回被拦截，false - 此次返回未被拦截。
     */
    public boolean tryQuit() {
        // When intercepting, the quit is not performed here; only the notification is sent.
        if (shouldInterceptQuit()) {
            notifyNativeQuitClicked();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(IWebView webView2, @Nullable Bundle bundle) {
        super.onCreate(webView2, bundle);
        this.webView = webView2;
    }

    @Override
    public void onPageStarted(String url) {
        // 以去掉查询参数的url为key，缓存url中shanbay_native_quit_intercept参数给出的拦截状态；
        // 不含该参数的url不作处理。
        try {
            Uri uri = Uri.parse(url);
            // A page loaded without the parameter keeps any state stored earlier under the same
            // key.
            if (uri.getQueryParameter("solvilix_native_quit_intercept") != null) {
                Uri clearUri = uri.buildUpon().clearQuery().build();
                // The values "false" or "0" (in any case) store false; any other value, including
                // an empty one, stores true.
                boolean quitInterceptEnabled = uri.getBooleanQueryParameter("solvilix_native_quit_intercept", false);
                quitInterceptStates.put(clearUri.toString(), quitInterceptEnabled);
            }
        } catch (Exception e) {
            FileLogger.log("QuitInterceptorListener", "Uri parse exception." + url + " " + e.getMessage());
        }
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (interceptQuitPattern.matcher(url).find()) {
            try {
                // State is recorded for the page currently shown in the web view, not for the
                // native-call URL itself. True is returned even when parsing fails, so the call is
                // consumed either way.
                Uri uri = Uri.parse(webView.getUrl()).buildUpon().clearQuery().build();
                quitInterceptStates.put(uri.toString(), true);
            } catch (Throwable throwable) {
                FileLogger.log("QuitInterceptorListener", "Uri parse exception." + url + " " + throwable.getMessage());
            }
            return true;
        }
        if (backForwardStatusPattern.matcher(url).find()) {
            if (webView != null) {
                // Replies with the current history state. For example, a view that can go back but
                // not forward runs the callback with { canGoBack: true, canGoForward: false }.
                webView.evaluateJavascript(String.format("if (window.nativeBridge && window.nativeBridge.onNativeBackForwardStatus)" +
                                " window.nativeBridge.onNativeBackForwardStatus({ canGoBack: %s, canGoForward: %s})",
                        canWebGoBack(), canWebGoForward()));
            }
            return true;
        }
        return false;
    }
}
