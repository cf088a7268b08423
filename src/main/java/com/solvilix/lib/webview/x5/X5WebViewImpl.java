/*
 * Adapts an X5 WebView to the app's IWebView interface. The constructor installs a page client, a
 * chrome client, a download listener and a JavaScript bridge. Each forwards engine events either
 * to every registered WebEventListener in turn or to the single title, progress, console, video or
 * file-chooser listener. Snapshots share one pending runnable: scheduleSnapshot and hitTestRegion
 * cancel any earlier one and may stretch the view to the page's full height. After a delay they
 * capture a bitmap on the UI thread and compress it to a JPEG file on a computation thread.
 * release cancels that runnable, tears down the view and unsubscribes pending compressions.
 */
package com.solvilix.lib.webview.x5;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.solvilix.lib.webview.core.ISettings;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import app.config.WebViewService;
import webview.ContextMenuController;
import webview.JsValueCallback;
import webview.ResourceError;
import webview.ResourceRequest;
import webview.ResourceResponse;
import webview.IWebView;
import app.webview3.ScreenshotUtils;
import app.webview3.SnapshotTimer;
import app.webview.ContextMenuManager;
import rx.Observable;
import rx.Subscriber;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class X5WebViewImpl implements IWebView {

  private final BayX5WebView webView;
  private final ISettings settings;
  private final File snapshotDir;
  /**
   * Collects every compression subscription so release can cancel them; once cancelled, no success
   * or failure reaches the snapshot callbacks.
   */
  private final SubscriptionList subscriptions;
  /**
   * 上一次要处理的runnable
   */
  private Runnable pendingRunnable = null;
  /**
   * True while hitTestRegion has stretched the view; originalHeight and originalScrollY then hold
   * what restoreLayout puts back.
   */
  private boolean layoutEnlarged = false;
  private int originalHeight;
  private int originalScrollY;

  @Nullable private SnapshotTimer snapshotTimer;
  /**
   * Listeners are called in insertion order and duplicates are not filtered, so a listener added
   * twice receives every event twice.
   */
  private final List<WebEventListener> eventListeners = new ArrayList<>();
  /**
   * Sent with every loadUrl and reload; entries only accumulate, and a later header with the same
   * key overwrites the earlier value.
   */
  private Map<String, String> customHeaders = new ArrayMap<>();

  private ContextMenuController contextMenuManager;

  private FileChooserListener fileChooserListener;
  private LoadingProcessListener loadingProcessListener;
  private ConsoleLogListener consoleLogListener;
  private TitleListener titleListener;
  private VideoListener2 videoListener;

  public X5WebViewImpl(BayX5WebView webView) {
    this.webView = webView;

    webView.setWebViewClient(new PageClient());
    // The same chrome client instance is handed to SettingsAdapter below, so it must be created
    // before settings.
    ChromeClient chromeClient = new ChromeClient();
    webView.setWebChromeClient(chromeClient);
    webView.setDownloadListener(new DownloadListener() {
      @Override public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
        long contentLength) {
        for (WebEventListener listener: eventListeners) {
          listener.onDownload(url);
        }
      }
    });

    // Returning false leaves the long press unconsumed, so the view's default handling (such as
    // text selection) still runs.
    webView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        return false;
      }
    });

    settings = new SettingsAdapter(webView, chromeClient);
    // Snapshot files go in a "snapshot" folder under the app cache; a failed mkdirs is ignored
    // here and only surfaces later as a write error in compressBitmap.
    snapshotDir = new File(webView.getView().getContext().getCacheDir(), "snapshot");
    if (!snapshotDir.exists()) {
      //noinspection ResultOfMethodCallIgnored
      snapshotDir.mkdirs();
    }

    subscriptions = new SubscriptionList();

    // Exposes JsBridge to page scripts under the name "bayapp", so pages can call
    // bayapp.checkNativeCall(url).
    webView.addJavascriptInterface(new JsBridge(), "bayapp");
    // Text-selection action modes are passed through the lazily created context menu manager,
    // which can replace or adjust the mode before it is shown.
    webView.setOnStartActionModeListener(new BayX5WebView.StartActionModeListener() {
      @Override
      public ActionMode onActionModeStarted(ActionMode mode) {
        return getWebViewContextMenuManager().startActionMode(mode);
      }
    });

    // Default headers from the global client are copied once here; later changes to that map do
    // not reach this instance, only setCustomHeaders does.
    if (WebViewService.getInstance().getClient() != null) {
      Map<String, String> headers = WebViewService.getInstance().getClient().getHeaders();
      if (headers != null) {
        customHeaders.putAll(headers);
      }
    }
  }

  /**
   * Relays page-level engine callbacks to every WebEventListener, wrapping engine request and
   * error objects in the app's adapter types.
   */
  private class PageClient extends WebViewClient {

    @Override
    public void onLoadResource(final WebView view, final String url) {
      super.onLoadResource(view, url);
      for (WebEventListener listener : eventListeners) {
        listener.onLoadResource(X5WebViewImpl.this, url);
      }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      // Listeners are notified before the superclass call here, unlike onPageStarted, where the
      // superclass runs first.
      for (WebEventListener listener: eventListeners) {
        listener.onPageFinished(url);
      }
      super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      for (WebEventListener listener: eventListeners) {
        listener.onPageStarted(url);
      }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      for (WebEventListener listener: eventListeners) {
        listener.onReceivedError(X5WebViewImpl.this, errorCode, description, failingUrl);
      }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
      // Every listener is told whether the renderer crashed rather than being killed; the engine
      // still receives the superclass's decision.
      for (WebEventListener listener: eventListeners) {
        listener.onRenderProcessGone(X5WebViewImpl.this, detail.didCrash());
      }
      return super.onRenderProcessGone(view, detail);
    }

    /**
     * Asks listeners in order and stops at the first usable response. A status above 100 yields a
     * full response with status, reason and headers. Otherwise any non-null data yields a plain
     * response with default status. A null response, or one without data and status, moves on to
     * the next listener. Any throwable is logged and null is returned, so the engine loads the
     * resource itself.
     */
    @Override @Nullable public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      try {
        for (WebEventListener listener : eventListeners) {
          ResourceResponse response = listener.shouldInterceptRequest(X5WebViewImpl.this, new ResourceRequestAdapter(request));
          if (response != null && response.statusCode > 100) {
            return new WebResourceResponse(response.mimeType, response.encoding, response.statusCode,
              response.reasonPhrase, response.responseHeaders, response.data);
          }
          if (null != response && null != response.data) {
            return new WebResourceResponse(response.mimeType, response.encoding, response.data);
          }
        }
      } catch (Throwable e) {
        logError(e);
      }
      return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      for (WebEventListener listener: eventListeners) {
        boolean toReturn = listener.shouldOverrideUrlLoading(url);
        if (toReturn) {
          return toReturn;
        }
      }
      return false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);
      for (WebEventListener listener: eventListeners) {
        listener.onReceivedResourceError(X5WebViewImpl.this, new ResourceRequestAdapter(request), new ResourceErrorAdapter(error));
      }
    }
  }

  /**
   * Routes browser-chrome events to the single listener set for each concern; with no listener
   * set, each event falls back to the default or unhandled result.
   */
  private class ChromeClient extends WebChromeClient {
    /**
     * Never changed in this class, so alerts always go through the superclass handling.
     */
    private boolean alertEnabled = true;

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
      // Returning false with no listener lets the engine handle the message itself.
      if (consoleLogListener == null) {
        return false;
      } else {
        return consoleLogListener.onConsoleMessage(new ConsoleMessageAdapter(consoleMessage));
      }
    }

    @Override
    public void onHideCustomView() {
      // Focus is cleared before the video listener is told so the web view does not keep keyboard
      // focus after fullscreen ends.
      webView.clearFocus();

      if (videoListener != null) {
        videoListener.onHideCustomView();
      }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      if (alertEnabled) {
        return super.onJsAlert(view, url, message, result);
      } else {
        return alertEnabled;
      }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      if (null != loadingProcessListener) {
        loadingProcessListener.onProgressChanged(newProgress);
      }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      if (null != titleListener) {
        titleListener.onReceivedTitle(title);
      }
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
      if (videoListener != null) {
        videoListener.onShowCustomView(view);
      }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
      if (fileChooserListener == null) {
        return false;
      } else {
        return fileChooserListener.onShowFileChooser(webView, new FileChooserCallback<>(new ValueCallbackAdapter<>(filePathCallback)));
      }

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
      if (null != fileChooserListener) {
        fileChooserListener.onOpenFile(new FileChooserCallback<>(new ValueCallbackAdapter<>(uploadMsg)));
      }
    }
  }

  /**
   * Script-facing bridge; checkNativeCall returns true as soon as any listener accepts the URL.
   */
  private class JsBridge {

    @JavascriptInterface public boolean checkNativeCall(String url) {
      for (WebEventListener listener: eventListeners) {
        if (listener.checkNativeCall(url)) return true;
      }
      return false;
    }
  }

  /**
   * Re-encodes the bitmap as JPEG at quality 100, 90, 80 and so on, overwriting target each time,
   * until the file is smaller than the limit or quality reaches 0, giving at most ten attempts.
   * Example: limit 2 MB, 3 MB at quality 100, then 1.5 MB at quality 90, so the loop stops and the
   * 1.5 MB file is returned. A write failure deletes the file and rethrows.
   */
  private static File compressBitmap(Bitmap bitmap, File target, int targetSizeInBytes) throws IOException {
    // 保证不空
    int size = targetSizeInBytes;
    // A zero or negative limit falls back to 2 MB, so callers can pass 0 for the default.
    if (targetSizeInBytes <= 0) {
      size = 2 * 1024 * 1024; // 2m
    }

    logInfo("target size: " + size + " size: " + targetSizeInBytes);
    logInfo("write to: " + target.getAbsolutePath());

    long len, compressQuality = 100;
    FileOutputStream os = null;
    try {
      do {
        // Each pass reopens the stream without append, so the file only ever holds the latest
        // encoding and its length reflects that pass alone.
        os = new FileOutputStream(target);
        bitmap.compress(Bitmap.CompressFormat.JPEG, (int) compressQuality, os);
        os.flush();
        os.close();

        len = target.length();
        logInfo("compress quality: " + compressQuality + " len: " + len);
        compressQuality -= 10;
      } while (len >= size && compressQuality > 0);
    } catch (Throwable t) {
      target.delete();
      throw t;
    } finally {
      // The stream was already closed inside the loop; this second close only matters when an
      // exception skipped it.
      IoUtils.closeQuietly(os);
    }

    // Success needs a non-empty file no larger than the target. A result that only fits at
    // quality 10 is accepted even though quality has already dropped to 0.
    if (target.exists() && len <= size && len > 0) {
      return target;
    } else {
      target.delete();
      throw new RuntimeException("压缩图片失败");
    }
  }

  private static void logInfo(String msg) {
    Log.i("X5WebView", msg);
  }

  private static void logError(Throwable t) {
    Log.w("X5WebView", t);
  }

  /**
   * 获取快照
   */
  private void captureAndCompress(final int x, int y, int width, int height, final int size,
      final SnapshotCallback callback, SnapshotRequest request) {
    callback.onStart();
    // A random UUID gives each snapshot its own file, so overlapping compressions never write to
    // the same target.
    final File target = new File(snapshotDir, "snapshot" + UUID.randomUUID());
    if (target.exists()) {
      logInfo("snapshot has exists! this may be case some error");
    }

    logInfo("start get snapshot");

    final Bitmap bitmap;
    try {
      if (width > 0 && height > 0) {
        bitmap = ScreenshotUtils.captureRegion(this, x, y, width, height);
      } else {
        bitmap = ScreenshotUtils.captureFull(this);
      }
    } catch (Throwable t) {
      logError(t);
      callback.onFailure(t);
      return;
    }
    if (bitmap == null) {
      logInfo("capture failed, bitmap is null");
      callback.onFailure(new IllegalStateException("截图失败"));
      return;
    }
    logInfo("start compress");
    subscriptions.add(Observable.create(new Observable.OnSubscribe<File>() {
      @Override
      public void call(Subscriber<? super File> subscriber) {
        subscriber.onStart();
        try {
          final Bitmap source = bitmap;
          File file = compressBitmap(source, target, size);
          subscriber.onNext(file);
          subscriber.onCompleted();
        } catch (Throwable err) {
          subscriber.onError(err);
        } finally {
          logInfo("recycle bitmap");
          if (!bitmap.isRecycled()) {
            bitmap.recycle();
          }
        }
      }
    }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        logError(e);
        callback.onFailure(e);
      }

      @Override public void onNext(File file) {
        callback.onSuccess(file);
      }
    }));
  }

  @UiThread
  public void scheduleSnapshot(int size, final IWebView.SnapshotCallback callback, SnapshotRequest snapshotRequest) {
    // Cancels any capture still waiting, so a burst of requests produces one snapshot.
    if (pendingRunnable != null){
      webView.removeCallbacks(pendingRunnable);
    }
    // Undoes a stretch left by a cancelled hitTestRegion, so the full capture sees the original
    // height and scroll position.
    restoreLayout();
    pendingRunnable =new Runnable() {
      @Override
      public void run() {
        captureAndCompress(0, 0, 0, 0, size, callback, null);
      }
    };
    // The 500 ms delay lets the view settle before the capture reads it.
    webView.postDelayed(pendingRunnable, 500);
  }

  @Override
  public void addEventListener(WebEventListener listener) {
    eventListeners.add(listener);
  }

  public void executeJavascript(String javascript) {
    if (webView != null && !TextUtils.isEmpty(javascript)) {
      // Runs the script by loading it as a javascript: URL, so no result comes back;
      // evaluateJavascript is the path that returns one. Each such load is also reported to
      // JSHookAop.
      String url = "javascript:" + javascript;
      webView.loadUrl(url);
      JSHookAop.loadUrl(webView, url);
    }
  }

  @Override
  public boolean canGoBack() {
    return webView != null && webView.canGoBack();
  }

  @Override
  public boolean canGoForward() {
    return webView != null && webView.canGoForward();
  }

  @Override
  public void setUserAgentString(String customUA) {
    settings.setUserAgentString(customUA);
  }

  @Override
  public String resolveUrl(String inputUrl) {
    String url = webView.getUrl();
    return url == null ? inputUrl : java.net.URI.create(url).resolve(inputUrl).toString();
  }

  @Override
  public void stopLoading() {
    webView.stopLoading();
  }

  @Override
  public String getCookie(String url) {
    return CookieManager.getInstance().getCookie(url);
  }

  @Override
  public void evaluateJavascript(String script, final JsValueCallback callback) {
    if (webView == null || TextUtils.isEmpty(script)) {
      return;
    }

    // A null callback passes null to the engine, so the script still runs but its result is
    // discarded.
    webView.evaluateJavascript(script, callback == null ? null : new ValueCallback<String>() {
      @Override public void onReceiveValue(String value) {
        callback.onReceiveValue(value);
      }
    });
  }

  @Override public void setTitleListener(TitleListener listener) {
    titleListener = listener;
  }

  @Override public void setVideoListener(VideoListener2 listener) {
    this.videoListener = listener;
  }

  @Override public void setLoadingProcessListener(LoadingProcessListener listener) {
    loadingProcessListener = listener;
  }

  @Override public void setConsoleLogListener(ConsoleLogListener listener) {
    this.consoleLogListener = listener;
  }

  @Override public void addJavascriptInterface(Object object, String name) {
    if (webView != null && object != null && !TextUtils.isEmpty(name)) {
      webView.addJavascriptInterface(object, name);
    }
  }

  @Override public ISettings getSettings() {
    return settings;
  }

  @Override public void bindKeyboard() {
    // The timer is created once and reused on later calls; release detaches it.
    if (TbsVersionHelper.tbsVersion == 0) {
      if (snapshotTimer == null) snapshotTimer = new SnapshotTimer();
      snapshotTimer.attach(this);
    }
  }

  @UiThread
  @Override public void requestImageUrl(final int size, final SnapshotCallback callback) {
    scheduleSnapshot(size, callback, null);
  }

  @UiThread
  @Override public void hitTestRegion(final int x, final int y, final int width, final int height, final int size, final SnapshotCallback callback) {
    // Stretches the view to the full scaled content height so content below the fold is laid out
    // for capture. Example: content height 2000 at scale 1.5 gives 3000 px; a 1200 px view is set
    // to 3000 px, and 1200 and the scroll offset are saved.
    final int scrollY;
    if (pendingRunnable != null) {
      webView.removeCallbacks(pendingRunnable);
    }
    final int contentHeight = (int) (getContentHeight() * webView.getScale());
    // If an earlier call already stretched the view, the saved original values are read instead of
    // the stretched ones, so a second stretch never overwrites the true original height.
    final int viewHeight = layoutEnlarged ? originalHeight : webView.getHeight();
    scrollY = layoutEnlarged ? originalScrollY : webView.getScrollY();

    if (viewHeight < contentHeight) {
      ViewGroup.LayoutParams params = webView.getLayoutParams();
      // 处理回调结束后复原
      params.height = contentHeight;
      webView.setLayoutParams(params);
      originalHeight = viewHeight;
      originalScrollY = scrollY;
      layoutEnlarged = true;
    } else {
      // When the content already fits, any earlier stretch is undone and the capture uses the view
      // as it is.
      restoreLayout();
    }
    final boolean shouldRecoverLayoutParams = viewHeight < contentHeight;
    pendingRunnable = new Runnable() {
      @Override
      public void run() {
        captureAndCompress(x, y, width, height, size, callback, null);
        // Capture is synchronous in captureAndCompress, so the bitmap is taken before the layout
        // is restored; only compression continues afterwards.
        if (shouldRecoverLayoutParams) {
          // 处理回调结束后复原
          restoreLayout();
        }
      }
    };
    webView.postDelayed(pendingRunnable, 500);
  }

  /**
   * Puts back the saved height and scroll offset at most once per stretch, since the flag is
   * cleared first.
   */
  private void restoreLayout() {
    if (layoutEnlarged) {
      layoutEnlarged = false;
      ViewGroup.LayoutParams params = webView.getLayoutParams();
      params.height = originalHeight;
      webView.setLayoutParams(params);
      webView.scrollTo(0, originalScrollY);
    }
  }

  @Override
  public void reload() {
    if (webView == null) {
      return;
    }
    String url = webView.getUrl();
    if (!TextUtils.isEmpty(url)) {
      // Reloads through loadUrl so the custom headers are sent again; an empty current URL does
      // nothing.
      this.loadUrl(url);
    }
  }

  @Override
  public void loadUrl(String url) {
    if (webView != null) {
      webView.loadUrl(url, customHeaders);
      JSHookAop.loadUrl(webView, url, customHeaders);
    }
  }

  @Override public int getContentHeight() {
    return webView.getContentHeight();
  }

  @Override public String getOriginalUrl() {
    return webView == null ? "" : webView.getOriginalUrl();
  }

  @Override public View getRawWebView() {
    return webView.getView();
  }

  @Override public float getScale() {
    return webView.getScale();
  }

  @Override public String getTitle() {
    return webView == null ? "" : webView.getTitle();
  }

  @Override public String getUrl() {
    return webView == null ? "" : webView.getUrl();
  }

  @Override public View getView() {
    return webView;
  }

  @Override public int getWebScrollY() {
    return webView.getWebScrollY();
  }

  /**
   * Created on first use and then reused, including by the action-mode listener set in the
   * constructor.
   */
  @Override public ContextMenuController getWebViewContextMenuManager() {
    if (contextMenuManager == null) {
      contextMenuManager = new ContextMenuManager(webView);
    }
    return contextMenuManager;
  }

  @Override public void goBack() {
    if (webView != null) {
      webView.goBack();
    }
  }

  @Override
  public void release() {
    if (pendingRunnable != null) {
      webView.removeCallbacks(pendingRunnable);
    }
    if (snapshotTimer != null) {
      snapshotTimer.detach();
    }
    try {
      ViewGroup parent = (ViewGroup) webView.getParent();
      if (parent != null) {
        parent.removeView(webView);
      }
      webView.removeAllViews();
      webView.destroy();
    } catch (Throwable e) {
      e.printStackTrace();
    }

    if (subscriptions != null) {
      subscriptions.unsubscribe();
    }
  }

  @Override public void setCustomHeaders(Map<String, String> headers) {
    if (headers != null) {
      customHeaders.putAll(headers);
    }
  }

  @Override public void setFileChooserListener(FileChooserListener listener) {
    this.fileChooserListener = listener;
  }

  private static class ResourceRequestAdapter implements ResourceRequest {
    private final WebResourceRequest request;

    public ResourceRequestAdapter(WebResourceRequest request) {
      this.request = request;
    }

    @Override public String getMethod() {
      return request.getMethod();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
      return request.getRequestHeaders();
    }

    @Override public Uri getUrl() {
      return request.getUrl();
    }
  }

  private static class ResourceErrorAdapter implements ResourceError {
    private final WebResourceError error;

    public ResourceErrorAdapter(WebResourceError error) {
      this.error = error;
    }

    @Override public CharSequence getDescription() {
      return error.getDescription();
    }
  }

  /**
   * Wraps an engine ValueCallback as a JsValueCallback so file-chooser results can be passed back
   * through the app's interface.
   */
  private static class ValueCallbackAdapter<T> implements JsValueCallback<T> {
    private final ValueCallback<T> callback;

    public ValueCallbackAdapter(ValueCallback<T> callback) {
      this.callback = callback;
    }

    @Override public void onReceiveValue(T value) {
      callback.onReceiveValue(value);
    }
  }

  private static class ConsoleMessageAdapter implements com.solvilix.lib.webview.core.ConsoleMessage {
    private ConsoleMessage message;

    public ConsoleMessageAdapter(ConsoleMessage message) {
      this.message = message;
    }

    @Override public int lineNumber() {
      return message.lineNumber();
    }

    @Override public String message() {
      return message.message();
    }

    /**
     * Maps each engine level to the same-named app level; any level not listed falls back to LOG.
     */
    @Override public MessageLevel messageLevel() {
      switch (message.messageLevel()) {
        case DEBUG:
          return MessageLevel.DEBUG;
        case ERROR:
          return MessageLevel.ERROR;
        case WARNING:
          return MessageLevel.WARNING;
        case TIP:
          return MessageLevel.TIP;
        case LOG:
          return MessageLevel.LOG;
      }
      return MessageLevel.LOG;
    }

    @Override public String sourceId() {
      return message.sourceId();
    }
  }

  private static class SettingsAdapter implements ISettings {
    private final ChromeClient chromeClient;
    private final WebSettings webSettings;

    public SettingsAdapter(WebView webView, ChromeClient chromeClient) {
      webSettings = webView.getSettings();
      this.chromeClient = chromeClient;
    }

    @Override public String getUserAgentString() {
      return webSettings.getUserAgentString();
    }

    @Override public void setAllowFileAccess(boolean isAllowFileAccess) {
      webSettings.setAllowFileAccess(isAllowFileAccess);
    }

    @Override public void setAppCacheEnabled(boolean isAppCacheEnabled) {
      webSettings.setAppCacheEnabled(isAppCacheEnabled);
    }

    /**
     * Values outside -1 to 3 leave the current cache mode unchanged instead of being passed on.
     */
    @Override public void setCacheMode(int mode) {
      // 只接受 -1 到 3 的缓存模式，其他值忽略
      switch (mode) {
        case 1:
          webSettings.setCacheMode(mode);
          break;
        case 3:
          webSettings.setCacheMode(mode);
          break;
        case -1:
          webSettings.setCacheMode(mode);
          break;
        case 2:
          webSettings.setCacheMode(mode);
          break;
        case 0:
          webSettings.setCacheMode(mode);
          break;
      }
    }

    @Override public void setDomStorageEnabled(boolean domStorageEnabled) {
      webSettings.setDomStorageEnabled(domStorageEnabled);
    }

    @Override public void setJavaScriptEnabled(boolean isJavaScriptEnabled) {
      webSettings.setJavaScriptEnabled(isJavaScriptEnabled);
    }

    @Override public void setLoadWithOverviewMode(boolean overview) {
      webSettings.setLoadWithOverviewMode(overview);
    }

    @Override public void setMediaPlaybackRequiresUserGesture(boolean require) {
      webSettings.setMediaPlaybackRequiresUserGesture(require);
    }

    @Override public void setSavePassword(boolean savePassword) {
      webSettings.setSavePassword(savePassword);
    }

    @Override public void setTextZoom(int textZoom) {
      webSettings.setTextZoom(textZoom);
    }

    @Override public void setUserAgentString(String userAgent) {
      webSettings.setUserAgentString(userAgent);
    }

    @Override public void setUseWideViewPort(boolean use) {
      webSettings.setUseWideViewPort(use);
    }
  }
}
