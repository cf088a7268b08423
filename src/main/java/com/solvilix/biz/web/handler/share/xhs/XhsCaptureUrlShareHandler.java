/*
 * Handles the native link that shares a snapshot of another URL, through the activity-result flow
 * of `ActivityShareHandler`. The constructor registers a `SnapshotLauncher` listener on
 * `resultHandler`. `handleUrl` stores `title` and `content` in fields and calls `launch` with the
 * target URL, an optional size and a timeout. The listener later reads those fields when a
 * snapshot is saved, so `handleUrl` must run before the result comes back, and a second link
 * overwrites the first one's text.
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
import app.share2.ActivityShareHandler;
import app.share2.ShareHandlerBase;
import app.snapshot.SnapshotLauncher;
import logging.FileLogger;

public class XhsCaptureUrlShareHandler extends ActivityShareHandler {

    private final String captureUrlString  = "solvilix.native.app://share/xiaohongshu/capture_url";

    private final Pattern captureUrlPattern  = Pattern.compile(captureUrlString);

    /**
     * Set by `handleUrl` and read by the listener's `onSnapshotSaved`; it is null until a link has
     * been handled.
     */
    private String title;

    private String content;


    public XhsCaptureUrlShareHandler(BizActivity activity, BizLifecycle lifecycle, int requestCode, ShareHandlerBase.ResultCallback callback) {
        super(activity, lifecycle, requestCode, callback);
        // The listener is registered once, here, and serves every later launch from this handler.
        resultHandler.setListener(new SnapshotLauncher.Listener() {

            @Override
            public void onSnapshotSaved(File snapshot) {
                XhsCaptureUrlShareHandler.this.activity.dismissDialog();
                List<String> files = new ArrayList<String>() {
                    {
                        add(XhsImageFileHelper.renameToJpeg(snapshot).getAbsolutePath());
                    }
                };
                // `title` and `content` here resolve to the instance fields, because the locals in
                // `handleUrl` are not in scope.
                shareService.getLinkHandler().initialize(XhsCaptureUrlShareHandler.this.activity, title, content, files);
            }

            @Override
            public void onSnapshotCancelled() {
                XhsCaptureUrlShareHandler.this.activity.showLoadingMessage("正在获取分享图片");
            }

            @Override
            public void onSnapshotFailed() {
                XhsCaptureUrlShareHandler.this.activity.dismissDialog();
                // Failure reports -1 with a fixed message, unlike the web view handlers, which
                // pass an exception message.
                XhsCaptureUrlShareHandler.this.callback.onResult(-1, "capture failed");
            }
        });
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return captureUrlPattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {

        Matcher matcher = captureUrlPattern.matcher(url);
        if (!matcher.find()) {
            return false;
        }

        Uri uri = Uri.parse(url);
        final String title = uri.getQueryParameter("title");
        final String content = uri.getQueryParameter("content");
        final String qrCodeUrl = uri.getQueryParameter("url");
        final String width = uri.getQueryParameter("width");
        final String height = uri.getQueryParameter("height");
        final String timeoutStr = uri.getQueryParameter("timeoutForLoading");

        // Copies the query values into fields so the asynchronous snapshot listener can use them.
        this.title = title;
        this.content = content;

        // A missing or non-integer timeout becomes 0.
        int timeout = 0;
        if (!TextUtils.isEmpty(timeoutStr)) {
            try {
                timeout = Integer.parseInt(timeoutStr);
            } catch (NumberFormatException e) {
                FileLogger.warn("WebShareHandler", "timeout is invalidate");
            }
        }

        // The size is used only when both width and height are present; otherwise -1 is passed for
        // both.
        if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(width)) {
            final int w;
            final int h;
            try {
                w = Integer.parseInt(width);
                h = Integer.parseInt(height);
            } catch (NumberFormatException e) {
                FileLogger.warn("WebShareHandler", "size is invalidate");
                // A size that cannot be parsed still launches the snapshot, with -1 for both
                // dimensions rather than aborting.
                resultHandler.launch(qrCodeUrl, -1, -1, -1, timeout);
                return true;
            }
            // The page size is scaled by the web view's scale, and the cast truncates: scale 2.5
            // and width 101 give 252.5, which becomes 252.
            final int sizedW = (int) (webView.getScale() * w);
            final int sizedH = (int) (webView.getScale() * h);
            resultHandler.launch(qrCodeUrl, -1, sizedW, sizedH, timeout);
        } else {
            resultHandler.launch(qrCodeUrl, -1, -1, -1, timeout);
        }

        return true;
    }
}
