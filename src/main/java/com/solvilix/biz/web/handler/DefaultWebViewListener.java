/*
 * Combines all WebView listeners for a page into one. A static list of listener classes is copied
 * by registerHandlers, and each class is instantiated by reflection with the ActivityDelegate;
 * lifecycle and page events are then forwarded to every instance in list order. checkNativeCall
 * and onUrlLoading stop at the first instance that returns true, so list order sets priority. A
 * URL that no listener consumes goes through a fallback: bay_is_oinwv pages open a new activity,
 * http and https load normally, unclaimed app calls show an update toast, and other schemes go to
 * a view intent.
 */
package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.bus.BusUtils;

import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.WebViewHandlerException;
import com.solvilix.biz.web.handler.audio.RecordWebListener;
import com.solvilix.biz.web.handler.browser.BrowserOpenListener;
import com.solvilix.biz.web.handler.calendar.BayCalendarListener;
import com.solvilix.biz.web.handler.pdf.PdfListener;
import com.solvilix.biz.web.handler.shortcut.ShortcutListener;
import com.solvilix.biz.web.handler.webrec.WebRecListener;

import util.UriUtils;

import webview.IWebView;
import webview.ResourceError;
import webview.ResourceRequest;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class DefaultWebViewListener extends BaseWebViewListener {

  private static final String TAG = "DefaultWebViewListener";

  private IWebView mWebView;

  private String mUrl;

  /**
   * Shared by every instance and changed through the static add and remove methods. Each instance
   * copies it at construction, so a change affects only listeners created afterwards.
   */
  private static final List<Class<? extends BaseWebViewListener>> sGlobalWebViewListenerList =
      new ArrayList<>();

  static {
    sGlobalWebViewListenerList.add(NativeListener.class);
    sGlobalWebViewListenerList.add(QuitListener.class);
    sGlobalWebViewListenerList.add(DownloadListener.class);
    sGlobalWebViewListenerList.add(RenderFinishListener.class);
    sGlobalWebViewListenerList.add(ThemeListener.class);
    sGlobalWebViewListenerList.add(WindowListener.class);
    sGlobalWebViewListenerList.add(WechatOpenListener.class);
    sGlobalWebViewListenerList.add(QuitInterceptListener.class);
    sGlobalWebViewListenerList.add(BackListener.class);
    sGlobalWebViewListenerList.add(LogListener.class);
    sGlobalWebViewListenerList.add(SystemNotificationListener.class);
    sGlobalWebViewListenerList.add(ImageDownloadListener.class);
    sGlobalWebViewListenerList.add(DeviceInfoListener.class);
    sGlobalWebViewListenerList.add(AnchorListener.class);
    sGlobalWebViewListenerList.add(SnapshotListener.class);
    sGlobalWebViewListenerList.add(OpenExternalAppListener.class);
    sGlobalWebViewListenerList.add(JumpExternalAppListener.class);
    sGlobalWebViewListenerList.add(ContextMenuListener.class);
    sGlobalWebViewListenerList.add(ShortcutListener.class);
    sGlobalWebViewListenerList.add(BayCalendarListener.class);
    sGlobalWebViewListenerList.add(KeyboardListener.class);
    sGlobalWebViewListenerList.add(WebRecListener.class);
    sGlobalWebViewListenerList.add(WebViewInfoListener.class);
    sGlobalWebViewListenerList.add(PdfListener.class);
    sGlobalWebViewListenerList.add(AssetFontListener.class);
    sGlobalWebViewListenerList.add(FeedbackWebListener.class);
    sGlobalWebViewListenerList.add(BrowserOpenListener.class);
    sGlobalWebViewListenerList.add(RecordWebListener.class);
    sGlobalWebViewListenerList.add(ScreenshotListener.class);
  }

  /**
   * Filled once in the constructor; onHandlerConfigure receives this same list and may edit it.
   */
  private final List<BaseWebViewListener> mWebViewListeners = new ArrayList<>();

  public static void addGlobalWebViewListener(
      Class<? extends BaseWebViewListener> handlerClz) {
    // Each application start registers the globals again (a process that creates its Application more
    // than once, as the tests' does, would otherwise make every page create each listener once per start).
    if (!sGlobalWebViewListenerList.contains(handlerClz)) sGlobalWebViewListenerList.add(handlerClz);
  }

  protected DefaultWebViewListener(ActivityDelegate activityDelegate) {
    super(activityDelegate);
    List<Class<? extends BaseWebViewListener>> handlerList = registerHandlers();
    // The null check lets a subclass's registerHandlers return null to create no listeners.
    for (int i = 0; handlerList != null && i < handlerList.size(); i++) {
      Class<? extends BaseWebViewListener> handlerClz = handlerList.get(i);
      BaseWebViewListener handler = newWebViewHandler(handlerClz, activityDelegate);
      if (handler != null) {
        mWebViewListeners.add(handler);
      }
    }
    // Runs after all listeners exist, so a subclass can reorder, drop or add entries before any
    // event is forwarded.
    onHandlerConfigure(mWebViewListeners);

    Intent intent = activityDelegate.getIntent();
    if (intent != null) {
      mUrl = intent.getStringExtra("url");
    }
  }

  /**
   * Only bay_is_oinwv=true, matched case-insensitively by parseBoolean, opens a new activity. A
   * missing or other value, or a parse failure, returns false so loading continues.
   */
  private boolean handleStartNewActivity(String url) {
    String isSubPage = null;
    try {
      Uri uri = Uri.parse(url);
      isSubPage = uri.getQueryParameter("bay_is_oinwv");
    } catch (Exception e) {
      Logger.error(TAG, "Uri parse exception." + url + " " + e.getMessage());
      e.printStackTrace();
      return false;
    }
    if (isSubPage == null) {
      return false;
    }
    boolean shouldOpenNewWebView = Boolean.parseBoolean(isSubPage);
    if (!shouldOpenNewWebView) {
      return false;
    }
    startNewActivity(url);
    return true;
  }

  private BaseWebViewListener newWebViewHandler(
      Class<? extends BaseWebViewListener> mClazz,
      ActivityDelegate activityDelegate) {
    if (mClazz == null) {
      return null;
    }
    try {
      // Each listener class needs a constructor taking exactly an ActivityDelegate; the listeners
      // here declare theirs protected, hence setAccessible. Any failure, including an exception
      // thrown inside the constructor, is rethrown as WebViewHandlerException and aborts building
      // this listener.
      Constructor<? extends BaseWebViewListener> constructor =
          mClazz.getDeclaredConstructor(ActivityDelegate.class);
      constructor.setAccessible(true);
      return constructor.newInstance(activityDelegate);
    } catch (Throwable e) {
      throw new WebViewHandlerException(
          "create " + mClazz.getCanonicalName() + "'s instance failed!", e);
    }
  }

  private void openNewActivity(String url) {
    // Passes this object's runtime class to setHandler, so a subclass passes itself rather than
    // this base class.
    WebPageIntentBuilder builder =
        new WebPageIntentBuilder(mWebViewHost.getActivity()).setHandler(this.getClass());
    try {
      Uri uri = Uri.parse(url);
      String appendedUa = uri.getQueryParameter("appended_ua");
      // For a URL with appended_ua=X, X is passed to appendUa and the URL is rebuilt by removing
      // that parameter. On a parse failure the URL is opened unchanged.
      if (!TextUtils.isEmpty(appendedUa)) {
        builder.appendUa(appendedUa);
        appendedUa = Uri.encode(appendedUa);
        url = UriUtils.removeQueryParameter(uri, "appended_ua").toString();
      }
    } catch (Exception e) {
      Logger.error(TAG, "Uri parse exception." + url + " " + e.getMessage());
      e.printStackTrace();
    }
    Intent intent = builder
                        .setUrl(url)
                        .build();
    mWebViewHost
        .getActivity()
        .startActivity(intent);
  }

  public static void removeGlobalWebViewListener(
      Class<? extends BaseWebViewListener> handlerClz) {
    sGlobalWebViewListenerList.remove(handlerClz);
  }

  @Override
  public boolean checkNativeCall(String url) {
    if (url == null) {
      return false;
    }
    // Checked in list order, stopping at the first child that claims the URL.
    for (BaseWebViewListener handler : mWebViewListeners) {
      if (handler.checkNativeCall(url)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onCreate(IWebView mWebView, @Nullable Bundle savedInstanceState) {
    this.mWebView = mWebView;
    // Registration comes before the children's onCreate, and onDestroy unregisters only after the
    // children are destroyed, so this object stays registered while they are alive.
    BusUtils.register(this);
    for (BaseWebViewListener handler : mWebViewListeners) {
      handler.onCreate(mWebView, savedInstanceState);
    }
  }

  @Override
  public void onDestroy() {
    for (BaseWebViewListener handler : mWebViewListeners) {
      handler.onDestroy();
    }
    BusUtils.unregister(this);
  }

  @Override
  public void onLoadResource(IWebView view, String url) {
    for (BaseWebViewListener handler : mWebViewListeners) {
      handler.onLoadResource(view, url);
    }
  }

  @Override
  public void onPageFinished(String url) {
    for (BaseWebViewListener handler : mWebViewListeners) {
      handler.onPageFinished(url);
    }
  }

  @Override
  public void onPageStarted(String url) {
    for (BaseWebViewListener handler : mWebViewListeners) {
      handler.onPageStarted(url);
    }
  }

  @Override
  public void onReceiveDownloadTask(String url) {
    for (BaseWebViewListener handler : mWebViewListeners) {
      handler.onReceiveDownloadTask(url);
    }
  }

  @Override
  public void onReceivedError(IWebView view, int errorCode, String description, String failingUrl) {
    for (BaseWebViewListener handler : mWebViewListeners) {
      handler.onReceivedError(view, errorCode, description, failingUrl);
    }
  }

  @Override
  public void onReceivedError(IWebView view, ResourceRequest request, ResourceError error) {
    for (BaseWebViewListener handler : mWebViewListeners) {
      handler.onReceivedError(view, request, error);
    }
  }

  @Override
  public void onRenderProcessGone(IWebView webView, boolean didCrash) {
    for (BaseWebViewListener handler : mWebViewListeners) {
      handler.onRenderProcessGone(webView, didCrash);
    }
  }

  @Override
  public boolean onUrlLoading(String url) {
    if (url == null) {
      return false;
    }
    // The first child returning true consumes the URL, and later children never see it.
    // AnchorListener, for example, always returns false, so it runs only if no earlier entry
    // consumed the URL.
    for (BaseWebViewListener handler : mWebViewListeners) {
      if (handler.onUrlLoading(url)) {
        return true;
      }
    }

    if (handleStartNewActivity(url)) {
      return true;
    }

    if (TextUtils.isEmpty(url)) {
      return false;
    }

    Uri uri = Uri.parse(url);
    // Plain web URLs are left for the WebView to load.
    if (TextUtils.equals(uri.getScheme(), "http") || TextUtils.equals(uri.getScheme(), "https")) {
      return false;
    } else if (TextUtils.equals(uri.getScheme(), "solvilix.native.app")) {
      Logger.info(TAG, "unhandled solvilix.native.app: " + url);
      // Any solvilix.native.app call that no child claimed is consumed, with a toast asking the
      // user to update the app.
      Toast.makeText(mWebViewHost.getActivity(), "无法处理该操作，请更新APP到最新版本", Toast.LENGTH_SHORT).show();
      return true;
    } else {
      Logger.info(TAG, "unhandled url: " + url);
      // Other schemes are handed to the system as a view intent. A failure to start it is only
      // logged, and the URL is still consumed.
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(uri);
      try {
        mWebViewHost.getActivity().startActivity(intent);
      } catch (Exception e) {
        Logger.error(
            TAG,
            "unhandled url: " + url + " start activity failed. msg: " + e.getMessage()
        );
      }
      return true;
    }
  }

  /**
   * Subclasses may override this to return a different class list. The default copies the global
   * list, so later changes to that list leave this instance's set alone.
   */
  protected List<Class<? extends BaseWebViewListener>> registerHandlers() {
    List<Class<? extends BaseWebViewListener>> res = new ArrayList<>();
    if (sGlobalWebViewListenerList != null) {
      res.addAll(sGlobalWebViewListenerList);
    }
    return res;
  }

  // sub class can override it
  protected void onHandlerConfigure(List<BaseWebViewListener> webViewListeners) {
  }

  protected void startNewActivity(final String url) {
    // A content height of 0 or less means nothing is rendered yet, so the check is retried after
    // 200 ms. The URL then opens in a new activity if content has appeared; otherwise it is loaded
    // into this WebView in place.
    if (mWebView.getContentHeight() <= 0) {
      mWebView
          .getView()
          .postDelayed(
              new Runnable() {
                @Override
                public void run() {
                  if (mWebView == null) {
                    return;
                  }
                  if (mWebView.getContentHeight() > 0) {
                    openNewActivity(url);
                  } else {
                    mWebView.loadUrl(url);
                  }
                }
              },
              200
          );
    } else {
      openNewActivity(url);
    }
  }
}
