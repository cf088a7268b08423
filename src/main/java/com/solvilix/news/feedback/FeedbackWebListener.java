/*
 * Uploads the app's archived logs when a feedback web page is created, and lets the page read back
 * the storage key of that upload. On creation it registers a JavaScript bridge and requests a
 * media token. When the token arrives, its key is saved to preferences, then the logs are archived
 * to a file and uploaded with that token, retrying on failure. Every request and upload
 * subscription goes into one shared list, which is unsubscribed on destroy.
 */
package com.solvilix.news.feedback;

import api.ArticleView;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import app.registry.ServiceLocator;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Func1;

import java.io.File;

import logging.ExceptionLogger;

import logs.LogArchiveService;

import rx.Observable;
import rx.Subscription;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

import prefs.Preferences;

import webhost.WebHost;

import webview.IWebView;

public class FeedbackWebListener extends DefaultWebViewListener {

  private final Context activity;
  private final SubscriptionList subscriptions;

  protected FeedbackWebListener(WebHost host) {
    super(host);
    activity = host.getActivity();
    subscriptions = new SubscriptionList();
  }

  private void uploadLog() {
    Subscription subscription = ArticleView.getInstance(activity)
        .fetchMediaToken("feedback-log", "zip")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler<MediaToken>() {
          @Override
          public void onSuccess(MediaToken token) {
            // The key is saved before any upload attempt, so the bridge returns it whether or not
            // the upload later succeeds.
            saveMediaKey(activity, token.key);
            uploadWithRetry(token, 0);
          }

          @Override
          public void onFailure(RespException error) {
          }
        });
    subscriptions.add(subscription);
  }

  private static String loadMediaKey(Context context) {
    // Returns an empty string until a token key has been saved.
    return Preferences.getString(context, "key_log_media_key", "");
  }

  private static void saveMediaKey(Context context, String key) {
    Preferences.putString(context, "key_log_media_key", key);
  }

  private void uploadWithRetry(final MediaToken token, final int attempt) {
    // Attempts 0, 1 and 2 run and the fourth call stops here, so the logs are uploaded at most
    // three times per token.
    if (attempt > 2) {
      return;
    }

    // Each attempt archives the logs again rather than reusing the previous file, and its
    // subscription joins the shared list so onDestroy cancels pending retries too.
    Subscription subscription = ServiceLocator.getInstance()
        .get(LogArchiveService.class)
        .archiveLogs(activity)
        .flatMap(new Func1<File, Observable<?>>() {
          @Override public Observable<?> call(File file) {
            try {
              AliYunClientUtil.upload(activity, token, file.getAbsolutePath());
            } catch (Exception e) {
              // The failure is handled here, not by the subscriber: it is logged and a fresh
              // attempt starts with the same token.
              ExceptionLogger.log(e, "oss upload fail");
              uploadWithRetry(token, attempt + 1);
            }
            return Observable.just(null);
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new SBRespHandler<Object>() {});
    subscriptions.add(subscription);
  }

  @Override public void onCreate(IWebView webView, Bundle savedInstanceState) {
    super.onCreate(webView, savedInstanceState);
    // The page reaches the bridge under the JavaScript name handler, and it is registered before
    // the upload starts.
    webView.addJavascriptInterface(new LogKeyBridge(), "handler");
    uploadLog();
  }

  @Override public void onDestroy() {
    if (!subscriptions.isUnsubscribed()) {
      subscriptions.unsubscribe();
    }
    super.onDestroy();
  }

  private class LogKeyBridge {
    @JavascriptInterface public String getLogMediaKey() {
      return loadMediaKey(activity);
    }
  }
}
