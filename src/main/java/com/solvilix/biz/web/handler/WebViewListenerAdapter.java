package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;

import android.os.Bundle;

import androidx.annotation.Nullable;

import webview.ResourceError;
import webview.ResourceRequest;
import webview.WebView2;

public abstract class WebViewListenerAdapter extends BaseWebViewListener {

    protected WebViewListenerAdapter(ActivityDelegate execution) {
        super(execution);
    }

    @Override public void onCreate(WebView2 host, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onLoadResource(WebView2 host, String url) {
    }

    @Override
    public void onReceivedError(WebView2 host, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onRenderProcessGone(WebView2 host, boolean didCrash) {
    }

    @Override
    public void onReceivedError(WebView2 host, ResourceRequest request, ResourceError error) {
    }

    @Override public void onReceiveDownloadTask(String url) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageStarted(String url) {
    }

    /**
     * By default the URL is not intercepted.
     */
    @Override
    public boolean onUrlLoading(@Nullable String url) {
        return false;
    }
}
