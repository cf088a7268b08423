package app.config;

import webview.WebView2;
import web.WebEventListenerDefaults;
import webview.ResourceError;
import webview.ResourceRequest;
import webview.ResourceResponse;

/**
 * Base listener: load and error callbacks do nothing, URLs are never overridden, and the
 * navigation and interception hooks go to WebEventListenerDefaults.
 */
public abstract class DefaultWebViewCallback implements WebView2.WebEventListener {
    @Override
    public void onUrlLoaded(WebView2 view, String url) {
        WebEventListenerDefaults.urlLoaded(this, view, url);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // false lets the WebView load every URL itself.
        return false;
    }

    @Override
    public void onLoadStarted(String url) {

    }

    @Override
    public void onEvent(String key) {

    }

    @Override
    public void onLoadFinished(String url) {

    }

    @Override
    public void onReceivedError(WebView2 webView, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onNavigationStateChanged(WebView2 view, boolean canGoBack) {
        WebEventListenerDefaults.navigationStateChanged(this, view, canGoBack);
    }

    @Override
    public ResourceResponse shouldInterceptRequest(WebView2 view, ResourceRequest request) {
        // Whatever the shared default returns is handed back to the WebView unchanged.
        return WebEventListenerDefaults.interceptRequest(this, view, request);
    }

    @Override
    public void onReceivedResourceError(WebView2 view, ResourceRequest request, ResourceError error) {
    }
}
