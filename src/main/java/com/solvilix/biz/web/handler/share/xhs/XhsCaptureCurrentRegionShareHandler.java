/*
 * Handles the native link that shares a capture of one region of the current web view.
 * `shouldOverrideUrl` and `handleUrl` both test the same compiled pattern with `find()`, so the
 * address may appear anywhere in the URL, followed by a query. `handleUrl` reads `title`,
 * `content` and an `x`/`y`/`width`/`height` rectangle, shows a loading message and asks the web
 * view for a capture of that rectangle. When the capture arrives, the file goes through
 * `renameToJpeg` and its one path goes to the share service's link handler with the title and
 * content; an error reports -1 with the exception message.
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

public class XhsCaptureCurrentRegionShareHandler extends ShareHandlerBase {

    private final String captureRegionUrl = "solvilix.native.app://share/xiaohongshu/capture_region";

    private final Pattern captureRegionPattern = Pattern.compile(captureRegionUrl);

    public XhsCaptureCurrentRegionShareHandler(BizActivity activity, BizLifecycle lifecycle, ResultCallback callback) {
        super(activity, lifecycle, callback);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return captureRegionPattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {

        Matcher matcher = captureRegionPattern.matcher(url);
        if (!matcher.find()) {
            return false;
        }

        Uri uri = Uri.parse(url);
        final String title = uri.getQueryParameter("title");
        final String content = uri.getQueryParameter("content");
        // x, y, width and height are required; a missing or non-numeric value ends handling
        // before any dialog is shown.
        final int x, y, width, height;
        try {
            x = Integer.parseInt(uri.getQueryParameter("x"));
            y = Integer.parseInt(uri.getQueryParameter("y"));
            width = Integer.parseInt(uri.getQueryParameter("width"));
            height = Integer.parseInt(uri.getQueryParameter("height"));
        } catch (NumberFormatException e) {
            FileLogger.w("WebShareHandler", "region is invalidate");
            // Returning true still marks the URL as handled, yet no result reaches the callback
            // and no dialog was opened.
            return true;
        }


        FileLogger.i("WebShareHandler", "Start share xhs capture current");

        // An empty or missing content is only logged; the capture and share still go ahead.
        if (TextUtils.isEmpty(content)) {
            FileLogger.w("WebShareHandler", "content is invalidate");
        }

        activity.showLoadingMessage("正在获取分享图片");
        // The dialog shown above is dismissed in both callback branches, so each outcome closes
        // it.
        webView.hitTestRegion(x, y, width, height, -1, new WebViewLoadCallback(webView) {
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
                        // The path added is that of the returned File, which carries a `.jpeg`
                        // suffix when the captured file's name had no dot.
                        add(XhsImageFileHelper.renameToJpeg(file).getAbsolutePath());
                    }
                };
                shareService.getLinkHandler().initialize(activity, title, content, files);
            }
        });

        return true;
    }
}
