/*
 * Adapts the X5 engine to the host's WebViewHost interface. Building the provider starts the
 * engine, it keeps the client factory and listener that the host sets, and it reports engine
 * versions. The default factory wraps each new view behind IWebView, syncs cookies, and records
 * the Chromium version on first use.
 */
package com.solvilix.lib.webview.x5;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.smtt.sdk.WebView;

import app.webview.CookieSync;

import webview.IWebView;
import webview.WebViewHost;

import java.util.HashMap;
import java.util.Map;

public class X5WebViewProvider implements WebViewHost {

    private final ViewFactory factory;
    private WebViewClientFactory handler;
    private WebViewListener listener;

    public X5WebViewProvider(Context context) {
        this(context, new WebViewFactory());
    }

    public X5WebViewProvider(Context context, ViewFactory factory) {
        // The engine is started on every construction, before the factory can make any view.
        TbsService.init(context);
        this.factory = factory;
    }

    @Override
    public void setClient(WebViewClientFactory handler) {
        this.handler = handler;
    }

    @Override
    public WebViewListener getListener() {
        return listener;
    }

    @Override
    public ViewFactory getViewFactory() {
        return factory;
    }

    @Override
    public Map<String, String> getSysInfo(Context context) {
        Map<String, String> providerExtras = new HashMap<>();
        providerExtras.put("x5_core_version", String.valueOf(TbsVersionHelper.getTbsVersion(context)));
        providerExtras.put("x5_sdk_version", String.valueOf(TbsVersionHelper.getTbsSdkVersion()));
        // Until a view has been created, the Chromium version is unset and String.valueOf reports
        // it as the text null.
        providerExtras.put("x5_chromium_version", String.valueOf(TbsVersionHelper.getChromiumVersion()));
        return providerExtras;
    }

    @Override
    public WebViewClientFactory getClient() {
        return handler;
    }

    @Override
    public void clearCookies(Context context) {
        CookieSync.clearCookies(context);
    }

    @Override
    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDebuggable(boolean debuggable) {
        // This is a static call on the SDK WebView class, not tied to any view this provider made.
        WebView.setWebContentsDebuggingEnabled(debuggable);
    }

    private static class WebViewFactory implements ViewFactory {

        @Override
        public IWebView createView(@NonNull Context context) {
            // The BayX5WebView is wrapped so the host only sees the IWebView interface.
            X5WebViewImpl webView = new X5WebViewImpl(new BayX5WebView(context));
            CookieSync.syncCookies(context);
            // Only a view that finds the stored value empty parses its user agent. The fallback
            // text is not empty, so a failed parse is not retried.
            if(TextUtils.isEmpty(TbsVersionHelper.getChromiumVersion())) {
                TbsVersionHelper.setChromiumVersion(webView.getSettings().getUserAgentString());
            }
            return webView;
        }
    }
}
