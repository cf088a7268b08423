/*
 * Exposes UI actions to page JavaScript: a loading indicator, toasts and three kinds of alert
 * dialog. Each bridge method posts its work to the WebView's view so that it runs on that view's
 * UI thread, because JavaScript calls into a bridge object arrive on a separate thread. Loading
 * calls are forwarded to the hosting context when it is a Renderable and are ignored otherwise.
 * Dialogs cannot be cancelled, report button presses back to the page with a guarded script that
 * calls an optional handler on window.bayui, and are kept in a list so release can close any still
 * showing.
 */
package com.solvilix.biz.web.ui;

import android.content.DialogInterface;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.lib.runtime.ui.Renderable;

import java.util.ArrayList;
import java.util.List;

import webview.IWebView;

@Keep
public class UiJsObject {
    /**
     * Name the page sees for this object; the dialog callback scripts look up their handlers under
     * window.bayui to match it.
     */
    public static final String JS_OBJECT_NAME = "bayui";

    private final IWebView mWebView;
    /**
     * Every dialog shown by this object, kept so that release can close the ones still open.
     */
    private final List<AlertDialog> mDialogs;

    public UiJsObject(IWebView webView) {
        this.mWebView = webView;
        this.mDialogs = new ArrayList<>();
    }

    /**
     * This calls hideLoading on the hosting Renderable, which ends the loading state that
     * showLoading(String) starts.
     */
    @JavascriptInterface
    public void dismissLoading() {
        // Posted instead of run directly because bridge calls arrive off the UI thread; a host
        // context that is not a Renderable makes this a no-op.
        mWebView.getView()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null && mWebView.getView()
                                .getContext() instanceof Renderable) {
                            ((Renderable) mWebView.getView()
                                    .getContext()).hideLoading();
                        }
                    }
                });
    }

    /**
     * Dismisses each tracked dialog that is still showing and skips null entries; dialogs already
     * closed by a button press are left as they are.
     */
    public void release() {
        if (mDialogs != null) {
            for (AlertDialog dialog : mDialogs) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    @JavascriptInterface
    public void showDialogWithNegativeButton(final String title, final String content, final String negativeText) {
        mWebView.getView()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // Built from the raw web view's context; because the dialog cannot be
                        // cancelled, only its button closes it, so every close runs the button's
                        // script.
                        AlertDialog dialog = new AlertDialog.Builder(mWebView.getRawWebView().getContext())
                                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The script is run in the page, and the callback is
                                        // guarded so that it runs only if the page defines it.
                                        mWebView.evaluateJavascript(
                                                "window.bayui.onDialogNegativeClicked&&window.bayui.onDialogNegativeClicked()");
                                        // Records the button click with the analytics library
                                        // after the page script has been started.
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                })
                                .setTitle(title)
                                .setMessage(content)
                                .setCancelable(false)
                                .show();
                        // Added only after show, so release can find it later.
                        mDialogs.add(dialog);
                    }
                });
    }

    @JavascriptInterface
    public void showDialogWithPositiveAndNegativeButton(
            final String title,
            final String content,
            final String positiveText,
            final String negativeText) {

        mWebView.getView()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // The two buttons call separate page handlers, onDialogPositiveClicked and
                        // onDialogNegativeClicked, and either call is skipped when the page does
                        // not define that handler.
                        AlertDialog dialog = new AlertDialog.Builder(mWebView.getRawWebView().getContext())
                                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        mWebView.evaluateJavascript(
                                                "window.bayui.onDialogPositiveClicked&&window.bayui.onDialogPositiveClicked()");
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                })
                                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        mWebView.evaluateJavascript(
                                                "window.bayui.onDialogNegativeClicked&&window.bayui.onDialogNegativeClicked()");
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                })
                                .setTitle(title)
                                .setMessage(content)
                                .setCancelable(false)
                                .show();
                        // Tracked like the single-button dialogs so that release closes it too.
                        mDialogs.add(dialog);

                    }
                });

    }

    @JavascriptInterface
    public void showDialogWithPositiveButton(final String title, final String content, final String positiveText) {
        mWebView.getView()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // Works like the negative-only dialog but reports the press through
                        // onDialogPositiveClicked.
                        AlertDialog dialog = new AlertDialog.Builder(mWebView.getRawWebView().getContext())
                                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        mWebView.evaluateJavascript(
                                                "window.bayui.onDialogPositiveClicked&&window.bayui.onDialogPositiveClicked()");
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                })
                                .setTitle(title)
                                .setMessage(content)
                                .setCancelable(false)
                                .show();
                        mDialogs.add(dialog);
                    }
                });
    }

    @JavascriptInterface
    public void showLoading(@Nullable final String message) {
        mWebView.getView()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // The indicator is shown only when the host context is a Renderable; any
                        // other host ignores the call.
                        if (mWebView != null && mWebView.getView()
                                .getContext() instanceof Renderable) {
                            ((Renderable) mWebView.getView()
                                    .getContext()).showLoading();
                        }
                    }
                });
    }

    @JavascriptInterface
    public void toast(final String message) {
        mWebView.getView()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // A null message is dropped and shows no toast; otherwise the toast uses
                        // the view's context and the short duration.
                        if (mWebView != null && message != null) {
                            Toast.makeText(mWebView.getView()
                                    .getContext(), message, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }
}
