package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;

import android.os.Bundle;

import androidx.annotation.Nullable;

import webview.ResourceError;
import webview.ResourceRequest;
import webview.WebView2;

/**
 * Base for handlers attached to a web view host; every callback must be implemented, and the host
 * delegate is fixed at construction.
 */
public abstract class BaseWebViewListener {

    protected final ActivityDelegate mWebViewHost;

    protected BaseWebViewListener(ActivityDelegate webViewHost) {
        mWebViewHost = webViewHost;
    }

    /**
     * web原生交互相关跳转
     *
     * @return true: 是原生交互链接 web无需处理该链接
     * false: 非原生链接 交由webview处理
     */
    public abstract boolean checkNativeCall(String url);

    public abstract void onCreate(WebView2 wv, @Nullable Bundle savedInstanceState);

    public abstract void onDestroy();

    public abstract void onReceiveDownloadTask(String url);

    public abstract void onRenderProcessGone(WebView2 view, boolean didCrash);

    public abstract void onReceivedError(WebView2 view, ResourceRequest request, ResourceError error);

    /**
     * Overload taking a raw error code and failing URL instead of request and error objects.
     */
    public abstract void onReceivedError(WebView2 view, int errorCode, String description, String url);

    public abstract void onLoadResource(WebView2 view, String url);

    public abstract void onPageStarted(String url);

    public abstract void onPageFinished(String url);

    /**
     * Returns true when the handler consumed the URL; url may be null.
     */
    public abstract boolean onUrlLoading(@Nullable String url);
}
