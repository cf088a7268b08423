/*
 * Handles a feedback request from the web page. When the page navigates to the feedback log-media
 * address, the listener fetches an upload token, hands its key to the page through JavaScript,
 * then zips the local feedback log and uploads it with that token in the background. onCreate must
 * run first, because it stores the web view and context that the export and upload steps read.
 * Both background chains keep their subscriptions in fields so onDestroy can cancel whatever is
 * still running.
 */
package com.solvilix.school.webview;

import android.content.Context;
import android.os.Bundle;

import activity.ActivityDelegate;

import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import webview.IWebView;

import java.io.File;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Func1;

import logging.FileLogger;

import app.net.api.MediaTokenRepository;
import app.registry.ServiceLocator;
import app.log.feedback.FeedbackLogProvider;

public class FeedbackWebListener extends DefaultWebViewListener {

    /**
     * Matched with find(), so the address may appear anywhere in the URL, including with a query
     * string after it.
     */
    private static final Pattern LOG_MEDIA_PATTERN = Pattern.compile("solvilix.native.app://feedback/log_media_key");
    /**
     * Set in onCreate; used to call into the page and to get a context for zipping and uploading.
     */
    private IWebView webView;
    private Context context;
    /**
     * Holds the token fetch; uploadSubscription holds the latest zip-and-upload chain and is
     * replaced on each retry.
     */
    private Subscription logExportSubscription;
    private Subscription uploadSubscription;

    protected FeedbackWebListener(ActivityDelegate delegate) {
        super(delegate);
    }

    private static boolean isLogMediaUrl(String url) {
        return LOG_MEDIA_PATTERN.matcher(url).find();
    }

    /**
     * The token is requested on the IO scheduler and delivered on the main thread, since onNext
     * calls into the web view. If the fetch fails the error is only logged: the page gets no key
     * and nothing is uploaded.
     */
    private void startLogExport() {
        logExportSubscription = MediaTokenRepository.getInstance(context)
                .fetchToken("feedback-log", "zip")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MediaToken>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        FileLogger.logError("FeedbackWebListener", "media token fetch fail", e);
                    }

                    @Override
                    public void onNext(MediaToken mediaToken) {
                        // The page is told the key before the upload starts and learns nothing
                        // about whether the upload later succeeds.
                        sendMediaKeyToPage(mediaToken.key);
                        uploadLogWithRetry(mediaToken, 0);
                    }
                });
    }

    /**
     * Wraps the call in an immediately invoked function and passes the key as a single-quoted
     * string, so the page must define window.onAppGetMediaKey.
     */
    private void sendMediaKeyToPage(String mediaKey) {
        webView.evaluateJavascript("(function() {" +
                "window.onAppGetMediaKey('" + mediaKey + "');" +
                "})();");
    }

    /**
     * 重试次数超过 2 次则放弃上传
     */
    private void uploadLogWithRetry(final MediaToken mediaToken, final int retryCount) {
        // Attempts run with retryCount 0, 1 and 2; the call with 3 returns here, so the log is
        // tried at most three times.
        if (retryCount > 2) {
            return;
        }
        // Each attempt zips the log again; a failure in the zip step itself reaches onError below
        // and is only logged, with no retry.
        Observable<?> observable = ServiceLocator.getInstance().get(FeedbackLogProvider.class)
                .zipFeedbackLog(webView.getView().getContext())
                .flatMap(new Func1<File, Observable<?>>() {
                    @Override
                    public Observable<?> call(File file) {
                        try {
                            // The upload runs synchronously on the IO thread inside flatMap; its
                            // exceptions are caught here and never reach onError.
                            AliYunClientUtil.uploadToAliYun(webView.getView().getContext(), mediaToken,
                                    file.getAbsolutePath());
                        } catch (Exception e) {
                            // 上传失败，重试
                            FileLogger.logError("FeedbackWebListener", "oss upload fail", e);
                            // Starts a fresh chain that re-zips the log and overwrites
                            // uploadSubscription.
                            uploadLogWithRetry(mediaToken, retryCount + 1);
                        }
                        // Emits a single null so the chain completes whether the upload worked or
                        // not.
                        return Observable.just(null);
                    }
                });
        uploadSubscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        FileLogger.logError("FeedbackWebListener", "feedback log export fail", e);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    @Override
    public boolean checkNativeCall(String url) {
        // Keeps every native call the parent accepts and adds the feedback address.
        return super.checkNativeCall(url) || isLogMediaUrl(url);
    }

    @Override
    public void onCreate(IWebView view, Bundle savedInstanceState) {
        super.onCreate(view, savedInstanceState);
        webView = view;
        context = webView.getView().getContext();
    }

    @Override
    public void onDestroy() {
        // Cancels only chains still running; a finished or already cancelled subscription is left
        // alone.
        if (logExportSubscription != null && !logExportSubscription.isUnsubscribed()) {
            logExportSubscription.unsubscribe();
        }
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onUrlLoading(String url) {
        // The feedback address is consumed here and never reaches the parent's loading logic.
        if (LOG_MEDIA_PATTERN.matcher(url).find()) {
            startLogExport();
            return true;
        } else {
            return super.onUrlLoading(url);
        }
    }

}
