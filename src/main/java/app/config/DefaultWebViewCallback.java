package app.config;

import webview.WebView2;
import webview.ResourceError;
import webview.ResourceRequest;
import webview.ResourceResponse;

/**
 * Base listener: load and error callbacks do nothing, URLs are never overridden or taken as native
 * calls, and requests are not intercepted.
 */
public abstract class DefaultWebViewCallback implements WebView2.WebEventListener {
    @Override
    public boolean checkNativeCall(String url) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // false lets the WebView load every URL itself.
        return false;
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onLoadResource(WebView2 view, String url) {

    }

    @Override
    public void onReceivedError(WebView2 webView, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onReceivedResourceError(WebView2 view, ResourceRequest request, ResourceError error) {
    }

    @Override
    public void onRenderProcessGone(WebView2 view, boolean didCrash) {

    }

    @Override
    public void onDownload(String url) {

    }

    @Override
    public ResourceResponse shouldInterceptRequest(WebView2 view, ResourceRequest request) {
        // Null lets the WebView fetch the resource itself.
        return null;
    }
}
