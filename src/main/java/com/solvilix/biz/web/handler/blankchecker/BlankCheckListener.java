/*
 * Schedules a blank-page check on pages that opt in and reports a blank result with the latest
 * failure details. A page opts in when its URL carries the query flag bay_wvbc=true. onPageStarted
 * then arms a 5-second timer on the main looper, and when it fires BlankChecker samples the
 * rendered view. Meanwhile the error, console and render-process callbacks record the most recent
 * failure text in instance fields. If the page is judged blank, that text goes to the static
 * ReportCallback together with BlankChecker's version tag and the current URL.
 */
package com.solvilix.biz.web.handler.blankchecker;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import activity.ActivityDelegate;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.lib.webview.core.ConsoleMessage;

import webview.ResourceError;
import webview.ResourceRequest;
import webview.IWebView;

public class BlankCheckListener extends WebViewListenerAdapter {


    private Handler handler;
    private IWebView webView;
    /**
     * These three fields start as "healthy" and keep the last value written to them; nothing in
     * this class sets them back, so a report carries whatever was last recorded.
     */
    private String errorDescription = "healthy";
    private String consoleError = "healthy";
    private String renderGoneReason = "healthy";

    /**
     * Static, so one callback serves every listener instance; with none set, blank results are
     * dropped.
     */
    private static ReportCallback reportCallback;

    public static void setReportCallback(ReportCallback callback) {
        reportCallback = callback;
    }

    public BlankCheckListener(ActivityDelegate activityDelegate) {
        super(activityDelegate);
    }

    /**
     * The handler is created lazily on the main looper because BlankChecker.check must run on the
     * UI thread. Removing the pending runnable first means each new page start restarts the 5000
     * ms wait rather than stacking checks.
     */
    private void scheduleCheck() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(checkRunnable);
        handler.postDelayed(checkRunnable, 5000);
    }

    @Override
    public void onCreate(IWebView webView2, @Nullable Bundle savedInstance) {
        super.onCreate(webView2, savedInstance);
        this.webView = webView2;
        // Only ERROR-level console messages are kept, each overwriting the previous one.
        webView2.setConsoleLogListener(new IWebView.ConsoleLogListener() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (consoleMessage != null) {
                    if (consoleMessage.messageLevel().equals(ConsoleMessage.MessageLevel.ERROR)) {
                        consoleError = consoleMessage.message();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels a pending check so the runnable does not run against a destroyed web view.
        if (handler != null) {
            handler.removeCallbacks(checkRunnable);
        }
        super.onDestroy();
    }

    @Override
    public boolean checkNativeCall(String url) {
        // This listener claims no native-call URLs; it only observes page events.
        return false;
    }

    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);
        try {
            Uri uri = Uri.parse(url);
            // getBooleanQueryParameter yields false when the flag is absent or is "false" or "0".
            // Parse failures are swallowed, so a bad URL simply skips the check.
            boolean enable = uri.getBooleanQueryParameter("bay_wvbc", false);
            if (enable) {
                scheduleCheck();
            }
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void onReceivedError(IWebView view, ResourceRequest request, ResourceError error) {
        super.onReceivedError(view, request, error);
        if(error != null && error.getDescription() != null){
            errorDescription = error.getDescription().toString();
        }
    }

    @Override
    public void onRenderProcessGone(IWebView view, boolean didCrash) {
        super.onRenderProcessGone(view, didCrash);
        // didCrash is appended with no separator, for example "render process gone ,crashedtrue".
        renderGoneReason = "render process gone ,crashed" + didCrash;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        return super.onUrlLoading(url);
    }

    @Override
    public void onReceivedError(IWebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The legacy error callback overwrites the description without a null check, unlike the
        // ResourceError overload.
        errorDescription = description;
    }

    /**
     * Runs on the main looper after the delay; only a blank result with a registered callback
     * produces a report.
     */
    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            BlankChecker.check(webView,errorDescription, new BlankChecker.ResultCallback() {
                @Override
                public void onResult(boolean blank) {
                    if (!blank) {
                        return;
                    }
                    if(reportCallback != null){
                        reportCallback.report(BlankChecker.getVersion(),webView.getUrl(),errorDescription,consoleError,renderGoneReason);
                    }
                }
            });
        }
    };

    public interface ReportCallback {
        void report(String vs,String url,String errorDescription,String consoleError,String renderGoneReason);
    }
}
