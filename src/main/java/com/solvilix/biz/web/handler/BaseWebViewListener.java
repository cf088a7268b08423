/*
 * Abstract contract for objects that react to a web view's lifecycle and loading events, each
 * holding the activity delegate passed at construction. Subclasses decide through checkNativeCall
 * and onUrlLoading whether a URL is consumed natively, and they receive creation, destruction,
 * page, resource, download and error callbacks.
 */
package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;

import android.os.Bundle;

import androidx.annotation.Nullable;

import webview.ResourceError;
import webview.ResourceRequest;
import webview.IWebView;

public abstract class BaseWebViewListener {

    /**
     * Host delegate shared with subclasses, which use it to reach the activity, its window and its
     * launch intent.
     */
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

    public abstract void onCreate(IWebView wv, @Nullable Bundle savedInstanceState);

    public abstract void onDestroy();

    public abstract void onReceiveDownloadTask(String url);

    public abstract void onRenderProcessGone(IWebView view, boolean didCrash);

    public abstract void onReceivedError(IWebView view, ResourceRequest request, ResourceError error);

    public abstract void onReceivedError(IWebView view, int errorCode, String description, String url);

    public abstract void onLoadResource(IWebView view, String url);

    public abstract void onPageStarted(String url);

    public abstract void onPageFinished(String url);

    public abstract boolean onUrlLoading(@Nullable String url);
}
