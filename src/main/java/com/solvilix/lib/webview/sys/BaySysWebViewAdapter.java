/*
 * Adapts a system WebView to the IWebView interface. The constructor installs a WebViewClient, a
 * WebChromeClient, a download listener and a JavaScript bridge. These fan platform callbacks out
 * to the WebEventListener list or to single-slot listeners, wrapping platform request, error and
 * console types. Every loadUrl carries the shared customHeaders map. Snapshot requests share one
 * pending Runnable: a new request cancels the previous one, waits 500 ms, takes a Bitmap on the UI
 * thread, JPEG-compresses it on an Rx computation thread into the cache snapshot directory and
 * reports on the main thread. release() cancels that work and destroys the view.
 */
package com.solvilix.lib.webview.sys;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.solvilix.lib.webview.core.ISettings;

import app.config.WebViewService;
import app.webview.ContextMenuManager;
import webview.ContextMenuController;
import webview.JsValueCallback;
import webview.ResourceError;
import webview.ResourceRequest;
import webview.ResourceResponse;
import webview.IWebView;
import app.webview3.ScreenshotUtils;
import app.webview3.SnapshotTimer;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 为 IWebView 接口提供实现
 * <p>
 * 简言之，就是为 IWebView 接口实现 WebViewClient 与 WebChromeClient 调用细分出来的回调
 */
public class BaySysWebViewAdapter implements IWebView {
    private static final String TAG = "SysWebView";

    /**
     * The wrapped view; every other member reads it, and release() destroys it.
     */
    private final BaySysWebView webView;
    private final ISettings settings;
    /**
     * Cache subdirectory that receives every compressed snapshot file; it is created in the
     * constructor if absent.
     */
    private final File snapshotDir;
    /**
     * Holds each compression subscription so that release() can unsubscribe them together.
     */
    private final rx.internal.util.SubscriptionList subscriptions;

    /**
     * 数据传递
     * <p>
     * 网页内回调 JavaScript 方法的实现
     * 调用方式:  window.bayapp.checkNativeCall(api) 回调至已注册的 WebEventListener
     */
    private class NativeCallBridge {
        /**
         * Runs on a WebView background thread, not the UI thread. Listeners are asked in
         * registration order, and the first that returns true ends the search, so later listeners
         * are not consulted.
         */
        @JavascriptInterface
        public boolean checkNativeCall(String api) {
            for (WebEventListener listener : downloadListeners) {
                if (listener.checkNativeCall(api)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Field initializers such as downloadListeners and customHeaders run before this body, so the
     * download listener and the header merge at the end can already use them. The same
     * ChromeEventClient is set on the view and handed to SettingsAdapter.
     */
    public BaySysWebViewAdapter(BaySysWebView webView) {
        this.webView = webView;

        // 网页事件
        webView.setWebViewClient(new PageEventClient());
        ChromeEventClient eventClient = new ChromeEventClient();
        webView.setWebChromeClient(eventClient);

        // Downlod 下载服务
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Each registered listener is told of every download, but only the URL is
                // forwarded; user agent, disposition, MIME type and length are not passed on.
                for (WebEventListener listener : downloadListeners) {
                    listener.onDownload(url);
                }
            }
        });

        // Hook 长按
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the WebView carries on with
                // its own long-press handling.
                return false;
            }
        });

        // set settings
        settings = new SettingsAdapter(webView, eventClient);

        // Capture 指定缓存
        snapshotDir = new File(webView.getContext().getCacheDir(), "snapshot");
        // If the directory cannot be created, the FileOutputStream in compressToFile throws and
        // the capture ends in onFailure.
        if (!snapshotDir.exists())
            snapshotDir.mkdirs();

        subscriptions = new rx.internal.util.SubscriptionList();

        // 桥接实例方法
        webView.addJavascriptInterface(new NativeCallBridge(), "bayapp");

        // 文本选择菜单交给 ContextMenuController 处理
        webView.setOnStartActionModeListener(new BaySysWebView.StartActionModeListener() {
            @Override
            public ActionMode onStartActionMode(ActionMode mode) {
                // The context menu controller is created on first use, and whatever ActionMode it
                // returns replaces the platform one in BaySysWebView.startActionMode.
                final ContextMenuController contextMenuController = getWebViewContextMenuManager();
                return contextMenuController.startActionMode(mode);
            }
        });

        // config
        if (WebViewService.getInstance().getClient() != null) {
            // 传递自定义 Header
            Map<String, String> customHeaders = WebViewService.getInstance().getClient().getHeaders();
            // Client headers are copied once at construction, so later changes to the client's map
            // are not seen; setCustomHeaders can still add to the copy.
            if (customHeaders != null) {
                this.customHeaders.putAll(customHeaders);
            }
        }
    }

    @Override
    public void evaluateJavascript(String script, final JsValueCallback resultCallback) {

        if (this.webView == null && TextUtils.isEmpty(script)) {
            return;
        }

        // 执行 JavaScript 且不重新加载页面，结果通过回调返回
        this.webView.evaluateJavascript(script, resultCallback == null ? null : new ValueCallback<String>() {
            // Only built when resultCallback is non-null; with null, the script still runs but its
            // result is discarded.
            @Override
            public void onReceiveValue(String value) {
                resultCallback.onReceiveValue(value);
            }
        });
    }

    /**
     * Wraps a platform ValueCallback as a JsValueCallback, the reverse of the wrapper in
     * evaluateJavascript; it hands the file chooser callback to FileChooserListener.
     */
    private static class ValueCallbackAdapter<T> implements JsValueCallback<T> {

        private final ValueCallback<T> callback;

        public ValueCallbackAdapter(ValueCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onReceiveValue(T value) {
            callback.onReceiveValue(value);
        }
    }

    @Override
    public String getCookie(String url) {
        // Reads from the process-wide CookieManager, so the result does not depend on this
        // WebView.
        return CookieManager.getInstance().getCookie(url);
    }

    public void executeScript(String script) {
        if (this.webView == null || TextUtils.isEmpty(script)) {
            return;
        }

        // The javascript: scheme runs the script in the current page with no result returned.
        // Unlike loadUrl(String) in this class, customHeaders are not sent.
        String url = "javascript:" + script;
        // 以 javascript: URL 的方式执行脚本，需要返回值时使用 evaluateJavascript
        this.webView.loadUrl(url);
        // JSHookAop receives the same URL after the view has been given it.
        JSHookAop.loadUrl(this.webView, url);
    }

    @Override
    public boolean canGoBack() {
        return this.webView != null && this.webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return this.webView != null && this.webView.canGoForward();
    }

    @Nullable
    private SnapshotTimer snapshotManager;

    @Override
    public void bindKeyboard() {
        // The SnapshotTimer is created once and reused across calls; release() detaches it.
        if (snapshotManager == null) {
            snapshotManager = new SnapshotTimer();
        }
        snapshotManager.attach(BaySysWebViewAdapter.this);
    }

    // region 事件回调

    private final List<WebEventListener> downloadListeners = new CopyOnWriteArrayList<>();

    @Override
    public void addEventListener(WebEventListener listener) {
        // No duplicate check; adding a listener twice delivers every event to it twice. The list
        // is copy-on-write, since it is read from WebView background threads.
        downloadListeners.add(listener);
    }

    /**
     * Forwards page-level WebViewClient callbacks to every WebEventListener, passing this adapter
     * rather than the platform WebView wherever a listener takes a view.
     */
    private class PageEventClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            for (WebEventListener listener : downloadListeners) {
                listener.onLoadResource(BaySysWebViewAdapter.this, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Listeners hear of page completion before the base client runs; the other callbacks
            // here call super first.
            for (WebEventListener listener : downloadListeners) {
                listener.onPageFinished(url);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            for (WebEventListener listener : downloadListeners) {
                listener.onPageStarted(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Legacy error callback with an integer code. The request-based overload below reports
            // per-resource errors separately.
            super.onReceivedError(view, errorCode, description, failingUrl);
            for (WebEventListener listener : downloadListeners) {
                listener.onReceivedError(BaySysWebViewAdapter.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            for (WebEventListener listener : downloadListeners) {
                // didCrash is only read from API 26 on; on older versions every listener is told
                // the renderer did not crash.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    listener.onRenderProcessGone(BaySysWebViewAdapter.this, detail.didCrash());
                } else {
                    listener.onRenderProcessGone(BaySysWebViewAdapter.this, false);
                }
            }
            // Returns the base client's answer, whatever the listeners did.
            return super.onRenderProcessGone(view, detail);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Runs on a WebView background thread. Listeners are asked in order. The first
            // non-null response with a status code above 100 is returned with its full status,
            // reason and headers; otherwise a response carrying data gets the default status. For
            // example, statusCode 200 picks the long constructor, while statusCode 0 with data
            // picks the three-argument one. A response with neither is skipped and the next
            // listener is asked.
            try {
                for (WebEventListener listener : downloadListeners) {
                    ResourceResponse response = listener.shouldInterceptRequest(BaySysWebViewAdapter.this, new ResourceRequestAdapter(request));
                    if (response != null && response.statusCode > 100) {
                        return new WebResourceResponse(response.mimeType, response.encoding, response.statusCode, response.reasonPhrase, response.responseHeaders, response.data);
                    } else if (response != null && response.data != null) {
                        return new WebResourceResponse(response.mimeType, response.encoding, response.data);
                    }
                }
            } catch (Throwable e) {
                // Anything thrown by a listener or while building the response is logged, and the
                // null below lets the WebView load the request itself.
                logError(e);
            }
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The first listener that claims the URL stops the loop and cancels the WebView's own
            // navigation; later listeners are not asked.
            for (WebEventListener listener : downloadListeners) {
                if (listener.shouldOverrideUrlLoading(url)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            for (WebEventListener listener : downloadListeners) {
                // Per-resource errors are wrapped so that listeners see the library's
                // ResourceRequest and ResourceError types.
                listener.onReceivedResourceError(BaySysWebViewAdapter.this, new ResourceRequestAdapter(request), new ResourceErrorAdapter(error));
            }
        }
    }

    private static class ResourceErrorAdapter implements ResourceError {

        private final WebResourceError error;

        public ResourceErrorAdapter(WebResourceError error) {
            this.error = error;
        }

        @Override
        public CharSequence getDescription() {
            // WebResourceError.getDescription needs API 23, so older versions report a null
            // description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return error.getDescription();
            }
            return null;
        }
    }

    /**
     * Read-only view of a platform request, exposing its method, headers and URL.
     */
    private static class ResourceRequestAdapter implements ResourceRequest {

        private final WebResourceRequest request;

        public ResourceRequestAdapter(WebResourceRequest request) {
            this.request = request;
        }

        @Override
        public String getMethod() {
            return request.getMethod();
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return request.getRequestHeaders();
        }

        @Override
        public Uri getUrl() {
            return request.getUrl();
        }
    }
    // endregion


    @Override
    public void reload() {
        if (this.webView == null) {
            return;
        }

        String url = this.webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Reloading through loadUrl rather than WebView.reload sends customHeaders again. A null
        // or empty current URL means nothing is loaded, so the call does nothing.
        loadUrl(url);
    }

    /**
     * The single pending snapshot task, shared by hitTestRegion and scheduleCapture, so a new
     * request of either kind cancels one that has not yet run.
     */
    private Runnable pendingRunnable = null;
    // Original height and scroll position of a stretched view not yet restored, or -1 for none.
    private int stretchedFromHeight = -1;
    /**
     * Only meaningful while stretchedFromHeight is not -1.
     */
    private int stretchedFromScrollY = 0;

    @UiThread
    @Override
    public void hitTestRegion(int x, int y, int width, int height, int size, SnapshotCallback callback) {
        // Cancels a pending capture. If that capture had stretched the view, the saved original
        // height and scroll are used below instead of the stretched ones.
        if (pendingRunnable != null) {
            this.webView.removeCallbacks(pendingRunnable);
        }

        // Content height comes in CSS pixels and is scaled to view pixels; for example, 1000 at
        // scale 2.0 gives 2000.
        final int contentHeight = (int) (getContentHeight() * this.webView.getScale());
        // While a stretch is still pending, the current height would be the stretched one, so the
        // remembered original is taken instead.
        final int viewHeight = stretchedFromHeight >= 0 ? stretchedFromHeight : this.webView.getHeight();

        final int scrollY = stretchedFromHeight >= 0 ? stretchedFromScrollY : this.webView.getScrollY();

        // A cancelled capture left the view stretched; put it back before measuring again.
        restoreStretchedView();

        // The view is grown to the full content height before the delayed capture. For instance, a
        // view 800 high, scrolled to 300 over 2000 of content, is set to 2000 high, and 800 and
        // 300 are saved for restoreStretchedView.
        if (viewHeight < contentHeight) {
            ViewGroup.LayoutParams layoutParams = this.webView.getLayoutParams();
            layoutParams.height = contentHeight;
            this.webView.setLayoutParams(layoutParams);
            stretchedFromHeight = viewHeight;
            stretchedFromScrollY = scrollY;
        }

        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                BaySysWebViewAdapter.this.captureSnapshot(x, y, width, height, size, callback, null);
                // Restoring happens once captureSnapshot returns, which is after the Bitmap is
                // taken; compression then continues on another thread and no longer needs the
                // stretched view.
                restoreStretchedView();
            }
        };

        // 用户状态会回归原点, 坐标一般都在 UI 组件上设置, 这边需要延迟绘制
        this.webView.postDelayed(pendingRunnable, 500);
    }

    /** Puts back the height and scroll position the view had before a region capture stretched it, if it is stretched. */
    private void restoreStretchedView() {
        // The -1 sentinel marks that no stretch is pending, so calling this twice, or when nothing
        // was stretched, does nothing.
        if (stretchedFromHeight >= 0) {
            ViewGroup.LayoutParams layoutParams = this.webView.getLayoutParams();
            layoutParams.height = stretchedFromHeight;
            this.webView.setLayoutParams(layoutParams);
            this.webView.scrollTo(0, stretchedFromScrollY);
            stretchedFromHeight = -1;
        }
    }

    @Override
    public int getContentHeight() {
        // Content height in CSS pixels, unscaled; hitTestRegion multiplies it by getScale() to get
        // view pixels.
        return webView.getContentHeight();
    }

    @Override
    public String getOriginalUrl() {
        return this.webView == null ? "" : this.webView.getOriginalUrl();
    }

    @Override
    public View getRawWebView() {
        // 与 getView 返回同一对象
        return this.webView;
    }

    @Override
    public float getScale() {
        return this.webView.getScale();
    }

    @Override
    public ISettings getSettings() {
        return this.settings;
    }

    @Override
    public String getTitle() {
        return this.webView == null ? "" : this.webView.getTitle();
    }

    @Override
    public String getUrl() {
        return this.webView == null ? "" : this.webView.getUrl();
    }

    @Override
    public View getView() {
        return this.webView;
    }

    @Override
    public int getWebScrollY() {
        // Scroll offset of the WebView itself, in view pixels.
        return this.webView.getScrollY();
    }

    @Override
    public void goBack() {
        if (this.webView != null) {
            this.webView.goBack();
        }
    }

    // region Web Context Menu Start

    private ContextMenuController contextMenuManager;

    @Override
    public ContextMenuController getWebViewContextMenuManager() {
        // Created on first use with the wrapped view and reused afterwards; the action-mode hook
        // in the constructor also goes through here.
        if (contextMenuManager == null) {
            contextMenuManager = new ContextMenuManager(this.webView);
        }
        return contextMenuManager;
    }
    // endregion

    /**
     * 向 WebView 注入 JavaScript 接口
     *
     * @param object      interface
     * @param interfaceId interface id
     */
    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String interfaceId) {
        // A null view, a null object or an empty name is ignored without any error.
        if (this.webView != null && object != null) {
            if (!TextUtils.isEmpty(interfaceId)) {
                this.webView.addJavascriptInterface(object, interfaceId);
            }
        }
    }

    /**
     * need UI thread to call
     */
    @UiThread
    @Override
    public void requestImageUrl(int size, SnapshotCallback callback) {
        // A full-page capture: scheduleCapture passes zero width and height, which makes
        // captureSnapshot take the whole view.
        scheduleCapture(size, callback, null);
    }

    @Override
    public void loadUrl(String url) {
        if (this.webView != null) {
            // The shared customHeaders map is passed on every load, so headers added later apply
            // to the loads that follow.
            this.webView.loadUrl(url, customHeaders);
            JSHookAop.loadUrl(this.webView, url, customHeaders);
        }
    }

    @Override
    public void release() {
        // Cancels a capture still waiting out its 500 ms delay, so it cannot run against a
        // destroyed view.
        if (pendingRunnable != null) {
            this.webView.removeCallbacks(pendingRunnable);
        }

        if (snapshotManager != null) {
            snapshotManager.detach();
        }

        try {
            // The view is detached from its parent before it is destroyed. Errors during teardown
            // are printed and do not stop the unsubscribe below.
            ViewGroup parent = (ViewGroup) this.webView.getParent();
            if (parent != null) {
                parent.removeView(this.webView);
            }
            this.webView.removeAllViews();
            this.webView.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (subscriptions != null) {
            // Unsubscribing stops pending compression results from reaching their callbacks after
            // release.
            subscriptions.unsubscribe();
        }
    }

    /**
     * Single-slot listeners: each setter replaces the previous listener, and null turns the
     * related forwarding off.
     */
    private ConsoleLogListener consoleLogListener;

    @Override
    public void setConsoleLogListener(ConsoleLogListener listener) {
        this.consoleLogListener = listener;
    }

    private Map<String, String> customHeaders = new ArrayMap<>();

    @Override
    public void setCustomHeaders(Map<String, String> extraHeaders) {
        // Headers merge into the existing map: same-named keys are overwritten and none are
        // removed.
        this.customHeaders.putAll(extraHeaders);
    }

    @Override
    public String resolveUrl(String inputUrl) {
        String url = webView.getUrl();
        // Resolves against the current page with java.net.URI: on a page whose path is /a/b.html,
        // "c.png" becomes /a/c.png and "/c.png" the host root. With no page loaded, the input
        // comes back unchanged.
        return url == null ? inputUrl : java.net.URI.create(url).resolve(inputUrl).toString();
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public void setUserAgentString(String customUA) {
        settings.setUserAgentString(customUA);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        // Null is accepted, and an IOException from close is swallowed, since this runs on cleanup
        // paths where a close error must not replace the real outcome.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    // region 截图并写入文件
    @UiThread
    public void scheduleCapture(final int size, final SnapshotCallback callback, final SnapshotRequest snapshotRequest) {
        // Like hitTestRegion, this cancels any pending capture. It restores the view first because
        // the cancelled task may have been the one that would have undone a stretch.
        if (pendingRunnable != null) {
            this.webView.removeCallbacks(pendingRunnable);
        }
        restoreStretchedView();
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                // Zero width and height select a full capture.
                BaySysWebViewAdapter.this.captureSnapshot(0, 0, 0, 0, size, callback, null);
            }
        };

        // 用户状态会回归原点, 坐标一般都在 UI 组件上设置, 这边需要延迟绘制
        this.webView.postDelayed(pendingRunnable, 500);
    }

    /**
     * Runs on the UI thread from the delayed Runnable. The Bitmap is taken synchronously and then
     * compressed off the UI thread. onFailure or onSuccess arrives on the main thread after
     * compression, or directly here if the capture fails. maxBytes is the compressed-file budget,
     * passed through from the caller's size.
     */
    private void captureSnapshot(int x, int y, int width, int height, final int maxBytes, final SnapshotCallback callback, final SnapshotRequest snapshotRequest) {
        // onStart fires even when capture fails, so every call ends in onFailure or onSuccess
        // unless cancelled.
        callback.onStart();

        // A random UUID per file keeps concurrent captures from writing to the same path.
        final File snapshotFile = new File(snapshotDir, "snapshot" + UUID.randomUUID());
        if (snapshotFile.exists()) {
            logInfo("snapshot has exists! this may be case some error");
        }

        logInfo("start get snapshot");
        final Bitmap snapshot;
        try {
            // A region capture needs both width and height to be positive; any other value,
            // including the 0, 0 from scheduleCapture, captures the full view.
            if (width > 0 && height > 0) {
                snapshot = ScreenshotUtils.captureRegion(BaySysWebViewAdapter.this, x, y, width, height);
            } else {
                snapshot = ScreenshotUtils.captureFull(BaySysWebViewAdapter.this);
            }
        } catch (Throwable e) {
            // A capture failure ends here, before any file or subscription is created.
            logError(e);
            callback.onFailure(e);
            return;
        }

        if (snapshot == null) {
            logInfo("capture failed, bitmap is null");
            callback.onFailure(new IllegalStateException("截图失败"));
            return;
        }

        logInfo("start compress");
        // Compression runs on the computation scheduler and results are observed on the Android
        // main thread, so the callback methods below run there.
        rx.Subscription subscription = rx.Observable.create(new rx.Observable.OnSubscribe<File>() {
            @Override
            public void call(rx.Subscriber<? super File> subscriber) {
                subscriber.onStart();
                Bitmap of = snapshot;
                try {
                    File file = compressToFile(of, snapshotFile, maxBytes);
                    subscriber.onNext(file);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                } finally {
                    // This finally runs on the worker thread whether the write succeeded or
                    // failed, so the Bitmap is always recycled and the callback receives only the
                    // file.
                    logInfo("recycle bitmap");
                    // maybe after subscriber.onNext(); 把 of 给回收掉了，在下面的接口中，判断是否已经被 recycle 掉了
                    // 这里确保一定会被释放
                    if (!of.isRecycled()) {
                        of.recycle();
                    }
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        logError(e);
                        callback.onFailure(e);
                    }

                    @Override
                    public void onNext(File file) {
                        callback.onSuccess(file);
                    }
                });
        // Kept so that release() can cancel it.
        subscriptions.add(subscription);
    }

    private File compressToFile(Bitmap of, File output,
                                int maxBytes) throws IOException {
        // A budget of zero or less falls back to 2 MiB, which is 2097152 bytes.
        int size = maxBytes <= 0 ? 1024 * 1024 * 2 : maxBytes;
        logInfo("target size: " + size + " size: " + maxBytes);
        logInfo("write to: " + output.getAbsolutePath());

        // Quality steps down by 10 from 100, for at most ten attempts, each overwriting the file.
        // For example, with a 500000-byte budget, 900000 at quality 100 and 600000 at 90 keep the
        // loop going, and 450000 at 80 stops it with that file.
        int quality = 100;
        FileOutputStream os = null;
        long len;
        do {
            try {
                os = new FileOutputStream(output);
                of.compress(Bitmap.CompressFormat.JPEG, quality, os);
                os.flush(); // in fact, no need to flush
                os.close();

                len = output.length();
                logInfo("compress quality: " + quality + " len: " + len);
            } catch (Throwable e) {
                // On a write error, the partial file is deleted and the error rethrown; it then
                // reaches the subscriber's onError and callback.onFailure.
                try {
                    output.delete();
                    throw e;
                } finally {
                    closeQuietly(os);
                }
            }

            // Quality drops before the loop test, so after the quality-10 write it is 0 and the
            // loop ends.
            quality -= 10;
        } while (len >= size && quality > 0);
        closeQuietly(os);

        // len <= size rejects the case where even quality 10 did not fit; quality may be 0 here
        // after a last write that did fit.
        boolean success = output.exists()
                && len <= size
                && len > 0;
        // A missed budget also deletes the file, so no oversized snapshot is left in the cache.
        if (!success) {
            output.delete();
            throw new RuntimeException("压缩图片失败");
        }

        return output;
    }

    private static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Both log helpers write under the SysWebView tag; errors are logged at warning level with
     * their stack trace.
     */
    private static void logError(Throwable e) {
        Log.w(TAG, e);
    }
    // endregion

    private FileChooserListener fileChooserListener;

    @Override
    public void setFileChooserListener(FileChooserListener listener) {
        this.fileChooserListener = listener;
    }

    private LoadingProcessListener loadingProcessListener;

    @Override
    public void setLoadingProcessListener(LoadingProcessListener listener) {
        this.loadingProcessListener = listener;
    }

    private TitleListener titleListener;

    @Override
    public void setTitleListener(TitleListener listener) {
        this.titleListener = listener;
    }

    private VideoListener2 videoListener;

    @Override
    public void setVideoListener(VideoListener2 listener) {
        this.videoListener = listener;
    }

    /**
     * Passes ISettings calls straight to the view's WebSettings, translating only the cache mode.
     */
    private static class SettingsAdapter implements ISettings {

        private final WebSettings webSettings;
        private final ChromeEventClient chromeClient;

        public SettingsAdapter(WebView webView, ChromeEventClient chromeClient) {
            this.webSettings = webView.getSettings();
            this.chromeClient = chromeClient;
        }

        @Override
        public String getUserAgentString() {
            return this.webSettings.getUserAgentString();
        }

        @Override
        public void setAllowFileAccess(boolean flag) {
            this.webSettings.setAllowFileAccess(flag);
        }

        @Override
        public void setCacheMode(int cacheMode) {
            // Maps the interface's -1 to 3 onto WebSettings modes in order: -1 default, 0 normal,
            // 1 cache else network, 2 no cache, 3 cache only. Any other value leaves the mode
            // unchanged.
            switch (cacheMode) {
                case -1:
                    this.webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    break;
                case 0:
                    this.webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
                    break;
                case 1:
                    this.webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    break;
                case 2:
                    this.webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    break;
                case 3:
                    this.webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                    break;
            }
        }

        @Override
        public void setDomStorageEnabled(boolean flag) {
            this.webSettings.setDomStorageEnabled(flag);
        }

        @Override
        public void setJavaScriptEnabled(boolean flag) {
            this.webSettings.setJavaScriptEnabled(flag);
        }

        @Override
        public void setLoadWithOverviewMode(boolean flag) {
            this.webSettings.setLoadWithOverviewMode(flag);
        }

        @Override
        public void setMediaPlaybackRequiresUserGesture(boolean flag) {
            this.webSettings.setMediaPlaybackRequiresUserGesture(flag);
        }


        @Override
        public void setSavePassword(boolean flag) {
            this.webSettings.setSavePassword(flag);
        }

        @Override
        public void setTextZoom(int textZoom) {
            this.webSettings.setTextZoom(textZoom);
        }

        @Override
        public void setUseWideViewPort(boolean flag) {
            this.webSettings.setUseWideViewPort(flag);
        }

        @Override
        public void setUserAgentString(String data) {
            this.webSettings.setUserAgentString(data);
        }

        @Override
        public void setAppCacheEnabled(boolean flag) {
            // 不做处理
        }
    }

    /**
     * Forwards WebChromeClient events to the single-slot listeners; where a callback returns a
     * boolean, a missing listener falls back to WebView's default handling.
     */
    private class ChromeEventClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning false leaves the message to WebView's default console handling; with a
            // listener, its result decides.
            if (consoleLogListener == null) {
                return false;
            } else {
                return consoleLogListener.onConsoleMessage(new ConsoleMessageAdapter(consoleMessage));
            }
        }

        private boolean alertEnabled = true;

        @Override
        public void onHideCustomView() {
            // Focus is cleared before the video listener hears that the full-screen view is gone.
            BaySysWebViewAdapter.this.webView.clearFocus();

            if (videoListener != null) {
                videoListener.onHideCustomView();
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return alertEnabled && super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress is forwarded exactly as the platform reports it, from 0 to 100.
            if (loadingProcessListener != null) {
                loadingProcessListener.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (titleListener != null) {
                titleListener.onReceivedTitle(title);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (videoListener != null) {
                videoListener.onShowCustomView(view);
            }
        }

        @Override
        public boolean onShowFileChooser(final WebView view, ValueCallback<Uri[]> activityCallback, final FileChooserParams fileChooserParams) {
            // Without a listener, false leaves the chooser to WebView. Otherwise the platform
            // callback is wrapped twice, so the listener answers through the library's
            // FileChooserCallback.
            if (fileChooserListener == null) return false;

            return fileChooserListener.onShowFileChooser(view,
                    new FileChooserCallback<Uri[]>(
                            new ValueCallbackAdapter<Uri[]>(activityCallback)));
        }
    }

    /**
     * Wraps a platform console message in the library's ConsoleMessage, mapping its level enum by
     * name.
     */
    private static class ConsoleMessageAdapter implements com.solvilix.lib.webview.core.ConsoleMessage {

        private android.webkit.ConsoleMessage consoleMessage;

        public ConsoleMessageAdapter(android.webkit.ConsoleMessage consoleMessage) {
            this.consoleMessage = consoleMessage;
        }

        @Override
        public int lineNumber() {
            return consoleMessage.lineNumber();
        }

        @Override
        public String message() {
            return consoleMessage.message();
        }

        @Override
        public MessageLevel messageLevel() {
            // Android's LOG level, and any level not listed here, maps to LOG.
            switch (consoleMessage.messageLevel()) {
                case ERROR:
                    return MessageLevel.ERROR;
                case TIP:
                    return MessageLevel.TIP;
                case DEBUG:
                    return MessageLevel.DEBUG;
                case WARNING:
                    return MessageLevel.WARNING;
                default:
                    return MessageLevel.LOG;
            }
        }

        @Override
        public String sourceId() {
            return consoleMessage.sourceId();
        }
    }
}
