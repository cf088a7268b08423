/*
 * Handles the native link that shares a capture of the current web view without a region. It
 * follows the same steps as the region handler: match the pattern anywhere in the URL, read
 * `title` and `content`, show a loading message, then call `requestImageUrl`. On success the
 * dialog is dismissed and the one renamed file path goes to the share service's link handler. On
 * error the dialog is dismissed and the callback gets -1 with the exception message.
 */
package com.solvilix.biz.web.handler.share.xhs;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sharing.BizLifecycle;
import logging.FileLogger;
import app.share2.ShareHandlerBase;
import app.share2.WebViewLoadCallback;

public class XhsCaptureCurrentShareHandler extends ShareHandlerBase {

    private final String captureCurrentUrl = "solvilix.native.app://share/xiaohongshu/capture_current";

    private final Pattern captureCurrentPattern = Pattern.compile(captureCurrentUrl);

    public XhsCaptureCurrentShareHandler(BizActivity activity, BizLifecycle lifecycle, ResultCallback callback) {
        super(activity, lifecycle, callback);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return captureCurrentPattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {

        Matcher matcher = captureCurrentPattern.matcher(url);
        if (!matcher.find()) {
            return false;
        }

        Uri uri = Uri.parse(url);
        final String title = uri.getQueryParameter("title");
        final String content = uri.getQueryParameter("content");

        FileLogger.i("WebShareHandler", "Start share xhs capture current");

        // Empty content only triggers a warning; it does not stop the share.
        if (TextUtils.isEmpty(content)) {
            FileLogger.w("WebShareHandler", "content is invalidate");
        }

        activity.showLoadingMessage("正在获取分享图片");
        // Only this callback ends the flow, so every path through it must dismiss the loading
        // dialog.
        webView.requestImageUrl(-1, new WebViewLoadCallback(webView) {
            @Override
            protected void handleError(Throwable e) {
                activity.dismissDialog();
                callback.onResult(-1, e.getMessage());
            }

            @Override
            protected void handleSuccess(File file) {
                activity.dismissDialog();
                List<String> files = new ArrayList<String>() {
                    {
                        add(XhsImageFileHelper.renameToJpeg(file).getAbsolutePath());
                    }
                };
                shareService.getLinkHandler().initialize(activity, title, content, files);
            }
        });

        return true;
    }

}
