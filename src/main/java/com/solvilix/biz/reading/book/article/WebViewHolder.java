package com.solvilix.biz.reading.book.article;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import webview.WebViewCallbacks;

/**
 * Holds the web view of a reading page: JavaScript on, pages open inside it, and listeners are told
 * when a page has finished. destroy releases the web view.
 */
public class WebViewHolder {

    private final WebView webView;
    private final List<WebViewCallbacks.Listener> listeners = new ArrayList<>();

    public WebViewHolder(Activity activity) {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                for (WebViewCallbacks.Listener listener : new ArrayList<>(listeners)) {
                    listener.onPageFinished(view, url);
                }
            }
        });
    }

    public View getContentView() {
        return webView;
    }

    public void addListener(WebViewCallbacks.Listener listener) {
        listeners.add(listener);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void destroy() {
        listeners.clear();
        webView.destroy();
    }
}
