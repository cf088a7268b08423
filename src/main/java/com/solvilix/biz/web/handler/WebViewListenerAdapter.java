/*
 * Gives the handlers in this package a base with an empty body for each web view callback it
 * overrides from `BaseWebViewListener`, so subclasses override only what they need. `onCreate`
 * here stores nothing, so each subclass keeps its own host reference. By default `onUrlLoading`
 * returns false, which tells the caller the link was not handled.
 */
package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;

import android.os.Bundle;

import androidx.annotation.Nullable;

import webview.ResourceError;
import webview.ResourceRequest;
import webview.IWebView;

public abstract class WebViewListenerAdapter extends BaseWebViewListener {

    protected WebViewListenerAdapter(ActivityDelegate execution) {
        super(execution);
    }

    @Override public void onCreate(IWebView host, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onLoadResource(IWebView host, String url) {
    }

    @Override
    public void onReceivedError(IWebView host, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onRenderProcessGone(IWebView host, boolean didCrash) {
    }

    @Override
    public void onReceivedError(IWebView host, ResourceRequest request, ResourceError error) {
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

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        return false;
    }
}
