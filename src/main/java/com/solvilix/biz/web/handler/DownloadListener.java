/*
 * Turns web downloads into a confirmation dialog: onReceiveDownloadTask shows the dialog, and
 * confirming hands the URL to the system with an ACTION_VIEW intent. If starting that activity
 * throws, the URL is copied to the clipboard and a long toast says so. When there is no clipboard
 * service, the toast shows the URL itself instead. checkNativeCall always returns false, so this
 * listener claims no scheme URLs and acts only through the download callback.
 */
package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * <pre>
 * 原生下载功能，收到下载任务时弹出下载确认弹窗
 * </pre>
 */
public class DownloadListener extends WebViewListenerAdapter {

    /**
     * Captured once in the constructor and used for the dialog, the clipboard, the toasts and
     * starting the viewer activity.
     */
    private Activity activity;

    protected DownloadListener(ActivityDelegate delegate) {
        super(delegate);
        activity = delegate.getActivity();
    }

    /**
     * Returns false only when the clipboard service is null, which makes the caller show the URL
     * in the toast instead.
     */
    private boolean copyUrlToClipboard(String url) {
        ClipboardManager mClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (mClipboardManager != null) {
            mClipboardManager.setPrimaryClip(ClipData.newPlainText("text", url));
            return true;
        }
        return false;
    }

    private void showDownloadConfirm(final String url) {

        new AlertDialog.Builder(activity)
                .setTitle("是否下载该文件")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Any exception from parsing or from startActivity, such as having no app
                        // that can open the URL, leads to the clipboard fallback below.
                        try {
                            Uri uri = Uri.parse(url);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(it);
                        } catch (Exception e) {
                            if (copyUrlToClipboard(url)) {
                                showToast(activity, "抱歉，无法执行下载。下载地址已复制到剪贴板。");
                            } else {
                                showToast(activity, "抱歉，无法执行下载。下载地址：" + url);
                            }
                        }
                        // Reports the click to analytics on both paths, after the intent or the
                        // fallback has run.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog; nothing is opened or copied.
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();

    }

    private void showToast(Context ctx, String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean checkNativeCall(String url) {
        return false;
    }

    @Override
    public void onReceiveDownloadTask(String url) {
        showDownloadConfirm(url);
    }
}
