package com.solvilix.biz.web.handler.audio;

import activity.ActivityDelegate;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.web.handler.audio.baydn.BaydnHelper;
import com.solvilix.biz.web.handler.audio.record.AudioRecorder;
import com.solvilix.biz.web.handler.audio.altemex.AlteMexUploadHelper;

import java.io.File;
import java.util.regex.Pattern;

import ui.permission.PermissionExplainDialog;

import rx.schedulers.Schedulers;

import webview.IWebView;

public class RecordWebListener extends WebViewListenerAdapter {
    private static final Pattern startPattern = Pattern.compile("^solvilix.native.app://hivoice/start");
    private static final Pattern cancelPattern = Pattern.compile("^solvilix.native.app://hivoice/cancel");
    private static final Pattern finishPattern = Pattern.compile("^solvilix.native.app://hivoice/finish");

    private IWebView webView;
    /**
     * Created on the first start that passes the option checks and reused afterwards, so its
     * sample rate comes from that first start's options.
     */
    private AudioRecorder recorder;

    private AudioRecorder.RecorderOptions recorderOptions;
    private BaydnHelper.BaydnOption baydnOption;
    private AlteMexUploadHelper.AlteMexOption altemexOption;

    private Activity activity;

    protected RecordWebListener(ActivityDelegate webViewHost) {
        super(webViewHost);
        activity = webViewHost.getActivity();
    }

    // Escapes text placed inside a single-quoted JS string literal
    private static String escapeJs(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private void reportRecordFailed(String msg) {
        if (webView == null) {
            return;
        }

        // The page callback is optional: the && chain makes the call do nothing when
        // window.bayHivoiceRecorder or its handler is absent.
        webView.evaluateJavascript("window.bayHivoiceRecorder && window.bayHivoiceRecorder.onRecordFailed && window.bayHivoiceRecorder.onRecordFailed" + "('" + escapeJs(msg) + "')");
    }

    private void parseOptions(Uri uri) {
        if (uri == null) {
            return;
        }

        String recorderStr = uri.getQueryParameter("recorder");
        if (recorderStr == null) {
            // A missing recorder parameter falls back to defaults, but a JSON parse failure leaves
            // the previous value, or defaults if there is none.
            recorderOptions = new AudioRecorder.RecorderOptions();
        } else {
            try {
                recorderOptions = new Gson().fromJson(recorderStr, AudioRecorder.RecorderOptions.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (recorderOptions == null) {
            recorderOptions = new AudioRecorder.RecorderOptions();
        }


        String baydnStr = uri.getQueryParameter("oss");
        // A malformed oss value that makes Gson throw keeps whatever option an earlier start left,
        // and no failure is reported.
        if (baydnStr != null) {
            try {
                baydnOption = new Gson().fromJson(baydnStr, BaydnHelper.BaydnOption.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Options from an earlier start are cleared, so a later start without "oss" reports
            // failure and does not record.
            baydnOption = null;
            // When both oss and hivoice are absent, the page receives two onRecordFailed calls.
            reportRecordFailed("oss options is null");
        }

        String altemexStr = uri.getQueryParameter("hivoice");
        if (altemexStr != null) {
            try {
                altemexOption = new Gson().fromJson(altemexStr, AlteMexUploadHelper.AlteMexOption.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            altemexOption = null;
            reportRecordFailed("altemex options is null");
        }
    }

    private void requestRecordPermission() {
        if (webView == null) {
            return;
        }

        // The explanation dialog appears only for a non-empty permissionExplainMessage; the system
        // request, with request code 4096, then waits until the user confirms.
        if ((recorderOptions != null) &&  recorderOptions.permissionExplainMessage != null  && !recorderOptions.permissionExplainMessage.isEmpty()) {
            PermissionExplainDialog dlg = new PermissionExplainDialog(activity);
            dlg.setTitle(recorderOptions.permissionExplainTitle);
            dlg.setMessage(recorderOptions.permissionExplainMessage);
            dlg.setConfirmText("知道了");
            dlg.setListener(new PermissionExplainDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 4096);
                }
            });

            dlg.show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 4096);
        }
    }

    private void startRecording() {
        if (recorder == null) {
            // recorderOptions is dereferenced without a null check; parseOptions falls back to
            // defaults when it would otherwise be null.
            recorder = new AudioRecorder(recorderOptions.sampleRate);
            // Both uploads start from the stopped file at once, and recorder errors are passed to
            // onRecordFailed unchanged.
            recorder.setListener(new AudioRecorder.RecorderListener() {
                @Override
                public void onRecordingStopped(String file) {
                    uploadToBaydn(file);
                    uploadToAltemex(file);
                }

                @Override
                public void onRecordingError(String engine) {
                    reportRecordFailed(engine);
                }

                @Override
                public void onRecordingStarted() {
                    notifyRecordStart();
                }
            });
        }

        // Permission is checked after the recorder exists, and the page is told of the failure
        // before the request is shown; this start is then abandoned, and nothing in this class
        // resumes it.
        if (!hasRecordPermission()) {
            notifyPermissionFailed();
            requestRecordPermission();
            return;
        }

        // Each recording goes to a new file named after the current time in milliseconds, such as
        // <publicDir>/<millis>.aac.
        recorder.start(new File(newRecordFilePath()));

    }

    private void uploadToBaydn(String file) {
        if (baydnOption == null) {
            return;
        }
        // The upload runs on the io scheduler and its result is delivered on the main thread,
        // where onBaydnUrl or onBaydnError reports it; the two uploads can finish in either order.
        BaydnHelper.uploadAudio(activity, baydnOption.mediaCode, new File(file))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(s -> onBaydnUrl(s), e -> onBaydnError(e));
    }

    private void uploadToAltemex(String file) {
        if (altemexOption == null) {
            return;
        }
        AlteMexUploadHelper.upload(activity, altemexOption.header, altemexOption.body, new File(file))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(s -> onAltemexResult(s), e -> onAltemexError(e));
    }

    private static String newRecordFilePath() {
        return StorageUtils.getPublicDir(8) + File.separator + System.currentTimeMillis() + ".aac";
    }

    //===============================js interaction=========================
    private void handleStartUrl(String url) {
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
            uri = null;
        }

        if (uri != null) {
            parseOptions(uri);
        }

        // parseOptions has already reported which option was missing, so this only returns. A
        // start URL whose parse throws skips parseOptions and keeps the options of the previous
        // start.
        if (baydnOption == null || altemexOption == null) {
            return; //parse with error
        }

        startRecording();
    }

    private boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void onBaydnUrl(String baydnRes) {
        // A null result from the upload is reported as an upload failure instead of being passed
        // to the page.
        if (baydnRes != null) {
            notifyUploadSucceed(baydnRes);
        } else {
            notifyUploadFailed("get baydn url failed");
        }
    }

    private void onBaydnError(Throwable e) {
        // e.getMessage() can be null, and it then reaches the page as the text null.
        notifyUploadFailed(e.getMessage());
    }

    private void onAltemexResult(String res) {
        if (res != null) {
            // Base64.DEFAULT wraps lines every 76 characters and ends with a newline; escapeJs
            // turns these into \n escapes, so the JS string literal stays on one line.
            notifyEvaluateSucceed(Base64.encodeToString(res.getBytes(), Base64.DEFAULT));
        } else {
            notifyEvaluateFailed("altemex result is null");
        }
    }

    private void onAltemexError(Throwable e) {
        notifyEvaluateFailed(e.getMessage());
    }

    //=======================interaction with js ======================================
    private void notifyPermissionFailed() {
        if (webView == null) {
            return;
        }

        webView.evaluateJavascript("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onGrandPermissionFailed&&window.bayHivoiceRecorder.onGrandPermissionFailed()");
    }



    private void notifyRecordStart() {
        if (webView == null) {
            return;
        }

        webView.evaluateJavascript("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onRecordStart&&window.bayHivoiceRecorder.onRecordStart()");
    }

    private void notifyUploadFailed(String error) {
        if (webView == null) {
            return;
        }

        webView.evaluateJavascript("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onUploadFailed&&window.bayHivoiceRecorder.onUploadFailed('" + escapeJs(error) + "')");
    }

    private void notifyUploadSucceed(String msg) {
        if (webView == null) {
            return;
        }

        webView.evaluateJavascript("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onUploadSucceed&&window.bayHivoiceRecorder.onUploadSucceed('" + escapeJs(msg) + "')");
    }

    private void notifyEvaluateFailed(String error) {
        if (webView == null) {
            return;
        }

        webView.evaluateJavascript("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onEvaluateFailed&&window.bayHivoiceRecorder.onEvaluateFailed('" + escapeJs(error) + "')");
    }

    private void notifyEvaluateSucceed(String res) {
        if (webView == null) {
            return;
        }

        webView.evaluateJavascript("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onEvaluateSucceed&&window.bayHivoiceRecorder.onEvaluateSucceed('" + escapeJs(res) + "')");
    }

    @Override
    public boolean checkNativeCall(String url) {
        // Uses the same three prefix matches as onUrlLoading, so any URL that method consumes is
        // reported here as native.
        return startPattern.matcher(url).find() || cancelPattern.matcher(url).find() || finishPattern.matcher(url).find();
    }

    @Override
    public void onCreate(IWebView wv, @Nullable Bundle savedInstanceState) {
        super.onCreate(wv, savedInstanceState);
        webView = wv;
    }

    @Override
    public void onDestroy() {
        // The recorder exists only if some start got past option parsing; uploads already running
        // are not stopped here.
        if (recorder != null) {
            recorder.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        boolean handled = false;
        // A null URL is left to the web view by returning false.
        if (url == null) {
            return handled;
        }

        if (startPattern.matcher(url).find()) {
            handleStartUrl(url);
            handled = true;
        } else if (cancelPattern.matcher(url).find()) {
            if (recorder != null) {
                recorder.cancel();
            }
            handled = true;
        } else if (finishPattern.matcher(url).find()) {
            if (recorder != null) {
                recorder.stop();
            }
            handled = true;
        }

        return handled;
    }
}
