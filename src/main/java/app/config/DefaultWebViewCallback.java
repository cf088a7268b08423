package app.config;

import webview.IWebView;
import webview.ResourceError;
import webview.ResourceRequest;
import webview.ResourceResponse;

/**
 * Base listener: load and error callbacks do nothing, URLs are never overridden or taken as native
 * calls, and requests are not intercepted.
 */
public abstract class DefaultWebViewCallback implements IWebView.WebEventListener {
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
    public void onLoadResource(IWebView view, String url) {

    }

    @Override
    public void onReceivedError(IWebView webView, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onReceivedResourceError(IWebView view, ResourceRequest request, ResourceError error) {
    }

    @Override
    public void onRenderProcessGone(IWebView view, boolean didCrash) {

    }

    @Override
    public void onDownload(String url) {

    }

    @Override
    public ResourceResponse shouldInterceptRequest(IWebView view, ResourceRequest request) {
        // Null lets the WebView fetch the resource itself.
        return null;
    }
}
