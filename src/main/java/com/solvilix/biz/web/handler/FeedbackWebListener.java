/*
 * Uploads the app's feedback log when the page loads the feedback/log_media_key URL and a
 * FeedbackLogProvider is registered in ServiceLocator. The flow has two asynchronous steps. First,
 * a media token for a zip is fetched on the IO scheduler and delivered on the main thread, where
 * its key is sent to the page through window.onAppGetMediaKey. Then the log is zipped and uploaded
 * with that token through AliYunClientUtil, with at most three attempts when the upload throws.
 * Both subscriptions are kept in fields so onDestroy can unsubscribe whichever are still active.
 */
package com.solvilix.biz.web.handler;

import android.os.Bundle;

import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;

import activity.ActivityDelegate;
import app.log.feedback.FeedbackLogProvider;
import app.net.api.MediaTokenRepository;
import app.registry.ServiceLocator;
import webview.IWebView;

import java.io.File;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 获取客户端日志
 */
public class FeedbackWebListener extends WebViewListenerAdapter {

    /**
     * Not anchored, so find() matches this text anywhere in the URL, including when query
     * parameters follow.
     */
    private static final Pattern logMediaKeyPattern = Pattern.compile("solvilix.native.app://feedback/log_media_key");
    private IWebView container;
    /**
     * Holds the token-fetch subscription; it is replaced on each request, so only the latest one
     * is cancelled in onDestroy.
     */
    private Subscription uploadSubscription;
    /**
     * Holds the latest zip-and-upload attempt; each retry overwrites it with its own subscription.
     */
    private Subscription mediaKeySubscription;

    protected FeedbackWebListener(ActivityDelegate delegate) {
        super(delegate);
    }

    private void uploadFeedbackLog() {
        // 先获取上传凭证，再压缩并上传日志
        uploadSubscription = MediaTokenRepository.getInstance(mWebViewHost.getActivity())
                .fetchToken("feedback-log", "zip")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MediaToken>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MediaToken mediaToken) {
                        // Runs on the main thread because of observeOn, which script evaluation in
                        // the web view needs; the page gets the key before the upload starts.
                        sendMediaKeyToPage(mediaToken.key);
                        // 上传到 OSS
                        uploadWithRetry(mediaToken, 0);
                    }
                });
    }

    private void sendMediaKeyToPage(String key) {
        String script = "(function() {window.onAppGetMediaKey&&window.onAppGetMediaKey('" + key + "');})();";
        // Needs container, which onCreate sets.
        container.evaluateJavascript(script);
    }

    /**
     * Attempts are counted from 0: counts 0, 1 and 2 run, and a call with 3 returns at once, so
     * one token gets at most three upload attempts.
     */
    private void uploadWithRetry(final MediaToken token, int retryCount) {
        if (retryCount > 2) {
            return;
        }
        final int resetCount = retryCount;
        // Each attempt asks the provider to zip the log again before uploading it.
        mediaKeySubscription = ServiceLocator.getInstance().get(FeedbackLogProvider.class).zipFeedbackLog(mWebViewHost.getActivity())
                .flatMap(new Func1<File, Observable<?>>() {
                    @Override
                    public Observable<?> call(File file) {
                        try {
                            // The upload runs synchronously inside flatMap on the IO scheduler; an
                            // exception from it starts the next attempt with the count raised by
                            // one.
                            AliYunClientUtil.uploadToAliYun(mWebViewHost.getActivity(), token, file.getAbsolutePath());
                        } catch (Exception e) {
                            // 上传失败时重试
                            uploadWithRetry(token, resetCount + 1);
                        }
                        // The emitted value is ignored; the subscriber below has empty callbacks.
                        return Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    @Override
    public boolean checkNativeCall(String url) {
        boolean match = logMediaKeyPattern.matcher(url).find();
        if (!match) {
            return false;
        }
        // Returning false when no provider is registered lets onUrlLoading pass the URL to the
        // base class instead of claiming it.
        FeedbackLogProvider feedbackLogProvider = ServiceLocator.getInstance().get(FeedbackLogProvider.class);
        return (feedbackLogProvider != null);
    }

    @Override
    public void onCreate(IWebView webView, Bundle bundle) {
        super.onCreate(webView, bundle);
        container = webView;
    }

    @Override
    public void onDestroy() {
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        if (mediaKeySubscription != null && !mediaKeySubscription.isUnsubscribed()) {
            mediaKeySubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onUrlLoading(String url) {
        // checkNativeCall also checks that a provider is registered, so the lookup in
        // uploadWithRetry finds one when the flow starts.
        if (checkNativeCall(url)) {
            uploadFeedbackLog();
            return true;
        }
        return super.onUrlLoading(url);
    }
}
