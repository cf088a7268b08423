/*
 * Wraps snapshot callbacks so that in night mode the web view is covered while a snapshot is taken
 * and uncovered when it succeeds, fails or is cancelled. The lifecycle methods are final, so
 * subclasses supply only handleSuccess and handleError.
 */
package app.share2;

import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.nightmode.renderer.NightThemeCover;

import webview.IWebView;

import java.io.File;

/**
 * 回调基类：夜间模式下，在开始与结束时处理 WebView 的夜间遮罩
 */
public abstract class WebViewLoadCallback implements IWebView.SnapshotCallback {

    private IWebView webView;

    public WebViewLoadCallback(IWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onSuccess(File snapshot) {
        // Night mode is read again at each callback rather than remembered from onStart.
        if (NightModeUtils.isNightModeEnabled()) {
            NightThemeCover.removeCover(webView.getView());
        }
        handleSuccess(snapshot);
    }

    @Override
    public final void onStart() {
        if (NightModeUtils.isNightModeEnabled()) {
            NightThemeCover.applyCover(webView.getView());
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        if (NightModeUtils.isNightModeEnabled()) {
            NightThemeCover.removeCover(webView.getView());
        }
        handleError(error);
    }


    /**
     * A cancelled snapshot (a newer one took its place) only uncovers the view.
     */
    @Override
    public final void onCancel() {
        if (NightModeUtils.isNightModeEnabled()) {
            NightThemeCover.removeCover(webView.getView());
        }
    }

    /**
     * Called after the cover is removed, so the view is already uncovered when it runs.
     */
    protected abstract void handleSuccess(File snapshot);

    protected abstract void handleError(Throwable e);
}
