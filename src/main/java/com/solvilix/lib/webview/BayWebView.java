/*
 * Hosts a web view made by the WebViewService factory inside a FrameLayout and forwards nearly
 * every IWebView call to it, so callers can treat this layout as the web view. An internal event
 * listener tracks each load: onPageStarted clears the failed flag and hides the error overlay.
 * Error callbacks compare the failing URL with the current one and lazily inflate an error layout
 * on top, whose refresh button reloads. Console messages go first to the service-wide listener and
 * then to the listener set through setConsoleLogListener.
 */
package com.solvilix.lib.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.lib.webview.core.ConsoleMessage;
import com.solvilix.lib.webview.core.ISettings;

import app.config.DefaultWebViewCallback;
import app.config.WebViewService;
import app.res3.LayoutIds;
import app.res3.ViewIds;
import webview.ContextMenuController;
import webview.JsValueCallback;
import webview.ResourceError;
import webview.ResourceRequest;
import webview.IWebView;
import webview.WebViewHost;

import java.util.Map;

/**
 * FrameLayout wrapper that delegates IWebView calls to a factory-made web view and overlays an
 * error page on failed main loads.
 */
public class BayWebView extends FrameLayout implements IWebView {

    /**
     * Assigned in setup during construction, so every delegating method relies on it being
     * non-null.
     */
    private IWebView webView;
    /**
     * Holds the caller's console listener. It is kept here rather than on the delegate so that the
     * wrapper installed in configureWebView stays in place.
     */
    private ConsoleLogListener consoleLogListener;
    private boolean errorPageEnabled = true;
    /**
     * Inflated on the first shown error and then kept as a child, toggled between VISIBLE and
     * GONE.
     */
    private View errorView = null;
    /**
     * Set by onLoadFailed and cleared by onPageStarted. While true, showErrorIfFailed does nothing
     * and console messages report the load as failed.
     */
    private boolean loadFailed = false;

    public BayWebView(@NonNull Context context) {
        super(context, null);
        setup(context);
    }

    public BayWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public BayWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    public BayWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    /**
     * Order matters: the delegate must exist before configureWebView reads its settings. It is
     * added as the first child, so an error view added later draws above it.
     */
    private void setup(@NonNull Context context) {
        webView = WebViewService.getInstance().getViewFactory()
                .createView(context);
        configureWebView();
        LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.getView().setLayoutParams(layoutParams);
        this.addView(webView.getView());
        // Installs the internal error-tracking listener; listeners added later come beside it.
        webView.addEventListener(new DefaultWebViewCallback() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                return false;
            }

            @Override
            public void onReceivedError(IWebView view, int errorCode, String description, String failingUrl) {
                showErrorIfFailed(failingUrl);
            }

            @Override
            public void onPageStarted(String url) {
                clearLoadFailed();
            }

            // A failed subresource whose URL differs from the page URL doesn't show the overlay. A
            // null request URL becomes an empty string, which matches only an empty current URL.
            @Override
            public void onReceivedResourceError(IWebView view, ResourceRequest request, ResourceError error) {
                Uri urlUri = request.getUrl();
                String url = urlUri == null ? "" : urlUri.toString();
                showErrorIfFailed(url);
            }

            // Setting the flag suppresses the overlay for later errors until the next
            // onPageStarted.
            public void onLoadFailed(String url) {
                markLoadFailed();
            }
        });
    }

    private void hideErrorView() {
        if (errorView != null && errorView.getVisibility() == VISIBLE) {
            errorView.setVisibility(GONE);
        }
    }

    private void configureWebView() {
        ISettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString(SolvilixUserAgent.getWebView());
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setConsoleLogListener(new ConsoleLogListener() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                // The service-wide listener sees every message together with the current URL and
                // the failed flag. The caller's listener then decides the return value, which is
                // false when none is set.
                WebViewHost.WebViewListener webviewListener = WebViewService.getInstance().getListener();
                if (webviewListener != null) {
                    webviewListener.onConsoleMessage(getUrl(), message, loadFailed);
                }
                if (consoleLogListener != null) {
                    return consoleLogListener.onConsoleMessage(message);
                }
                return false;
            }
        });
    }

    private void markLoadFailed() {
        loadFailed = true;
    }

    /**
     * Shows the overlay only when a current URL exists, no onLoadFailed has been seen since the
     * last page start, the error page is enabled, and the failing URL equals the current URL
     * exactly. Example: with current page/x, a failing page/x shows it and a failing page/x.css
     * does not.
     */
    private void showErrorIfFailed(String failUrl) {
        if (webView.getUrl() == null) return;
        if (loadFailed) return;
        if (!errorPageEnabled) return;
        if (TextUtils.equals(webView.getUrl(), failUrl)) {
            showErrorView();
        }
    }

    /**
     * Runs on every page start, so a new page start hides any overlay left from the previous
     * failure.
     */
    private void clearLoadFailed() {
        loadFailed = false;
        hideErrorView();
    }

    /**
     * Inflated with attachToRoot false and then added explicitly, so it becomes a child placed
     * after the web view. The refresh click reloads the delegate and reports the click to the
     * analytics helper.
     */
    private void showErrorView() {
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(LayoutIds.lib_bay_webview_layout_error, this, false);
            addView(errorView);
            errorView.findViewById(ViewIds.tv_refresh).setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    webView.reload();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        errorView.setVisibility(VISIBLE);
    }

    @Override
    public void evaluateJavascript(String methodName, JsValueCallback jsValueCallback) {
        webView.evaluateJavascript(methodName, jsValueCallback);
    }

    @Override
    public String getCookie(String s) {
        return webView.getCookie(s);
    }

    @Override
    public String resolveUrl(String url) {
        return webView.resolveUrl(url);
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public void addEventListener(WebEventListener webEventListener) {
        webView.addEventListener(webEventListener);
    }

    @Override
    public void bindKeyboard() {
        webView.bindKeyboard();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void hitTestRegion(int maxWidth, int maxHeight, int scaleWidthBy, int scaleHeightBy, int quality, SnapshotCallback snapshotCallback) {
        webView.hitTestRegion(maxWidth, maxHeight, scaleWidthBy, scaleHeightBy, quality, snapshotCallback);
    }

    @Override
    public int getContentHeight() {
        return webView.getContentHeight();
    }

    @Override
    public String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    @Override
    public View getRawWebView() {
        return webView.getRawWebView();
    }

    @Override
    public float getScale() {
        return webView.getScale();
    }

    @Override
    public ISettings getSettings() {
        return webView.getSettings();
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    /**
     * Returns the delegate's own view, not this layout.
     */
    @Override
    public View getView() {
        return webView.getView();
    }

    @Override
    public int getWebScrollY() {
        return webView.getWebScrollY();
    }

    @Override
    public ContextMenuController getWebViewContextMenuManager() {
        return webView.getWebViewContextMenuManager();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void addJavascriptInterface(Object javaScriptObject, String bridgeName) {
        webView.addJavascriptInterface(javaScriptObject, bridgeName);
    }

    @Override
    public void requestImageUrl(int type, SnapshotCallback snapshotCallback) {
        webView.requestImageUrl(type, snapshotCallback);
    }

    @Override
    public void setUserAgentString(String customUA) {
        webView.setUserAgentString(customUA);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void release() {
        webView.release();
    }

    /**
     * Stores the listener instead of passing it down, because the delegate keeps the wrapper from
     * configureWebView, which forwards to this one.
     */
    @Override
    public void setConsoleLogListener(ConsoleLogListener consoleLogListener) {
        this.consoleLogListener = consoleLogListener;
    }

    @Override
    public void setCustomHeaders(Map<String, String> headers) {
        webView.setCustomHeaders(headers);
    }

    @Override
    public void setFileChooserListener(FileChooserListener fileChooserListener) {
        webView.setFileChooserListener(fileChooserListener);
    }

    @Override
    public void setLoadingProcessListener(LoadingProcessListener loadingProcessListener) {
        webView.setLoadingProcessListener(loadingProcessListener);
    }

    @Override
    public void setTitleListener(TitleListener titleListener) {
        webView.setTitleListener(titleListener);
    }

    @Override
    public void setVideoListener(VideoListener2 videoListener2) {
        webView.setVideoListener(videoListener2);
    }
}
