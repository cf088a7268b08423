/*
 * Shares a capture of the page currently shown in the web view to Weibo when the web page opens a
 * matching in-app link. handleUrl reads the share fields from the link's query string and asks the
 * inherited webView for an image file. When the file arrives, it is decoded through the share
 * service's image loader and sent with the fields to the Weibo sharer. A loading dialog covers the
 * wait and is dismissed on both paths; only a failure is reported through the result callback.
 */
package com.solvilix.biz.web.handler.share.weibo;

import android.net.Uri;
import android.text.TextUtils;

import app.share2.ShareHandlerBase;
import app.share2.WebViewLoadCallback;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import logging.FileLogger;
import sharing.BizLifecycle;

import java.io.File;
import java.util.regex.Pattern;

public class CaptureCurrentShareHandler extends ShareHandlerBase {

    private final String captureCurrentUrl = "solvilix.native.app://share/weibo/capture_current";

    /**
     * Matched with find(), so the text may appear anywhere in the URL and a trailing query string
     * still matches; the unescaped dots match any character.
     */
    private final Pattern captureCurrentPattern = Pattern.compile("solvilix.native.app://share/weibo/capture_current");

    public CaptureCurrentShareHandler(BizActivity activity, BizLifecycle bizLifecycle, ResultCallback callback) {
        super(activity, bizLifecycle, callback);
    }


    @Override
    public boolean shouldOverrideUrl(String url) {
        return captureCurrentPattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {
        if (!captureCurrentPattern.matcher(url).find()) {
            return false;
        }
        final Uri uri = Uri.parse(url);
        // getQueryParameter returns the decoded value, or null when the key is absent.
        String topic = uri.getQueryParameter("topic");
        String content = uri.getQueryParameter("content");
        String shareUrl = uri.getQueryParameter("shareurl");
        final String sgName = uri.getQueryParameter("sg_name");
        final String sgSec = uri.getQueryParameter("sg_sec");
        final String sgExt = uri.getQueryParameter("sg_ext");

        FileLogger.info("WebShareHandler", "Start share weibo capture current");
        FileLogger.info("WebShareHandler", "topic:" + topic);
        FileLogger.info("WebShareHandler", "content:" + content);
        FileLogger.info("WebShareHandler", "shareUrl:" + shareUrl);
        FileLogger.info("WebShareHandler", "sgName:" + sgName);
        FileLogger.info("WebShareHandler", "sgSec:" + sgSec);
        FileLogger.info("WebShareHandler", "sgExt:" + sgExt);
        // Empty content or share URL is only logged; the share still goes ahead with those values.
        if (TextUtils.isEmpty(content)) {
            FileLogger.error("WebShareHandler", "content is invalidate");
        }
        if (TextUtils.isEmpty(shareUrl)) {
            FileLogger.error("WebShareHandler", "shareUrl is invalidate");
        }

        activity.showLoadingMessage("正在获取分享图片");
        webView.requestImageUrl(-1, new WebViewLoadCallback(webView) {
            @Override
            protected void handleError(Throwable throwable) {
                activity.dismissDialog();
                // A failure reports code -1 with the throwable's message, and nothing is shared.
                callback.onResult(-1, throwable.getMessage());
            }

            @Override
            protected void handleSuccess(File imageFile) {
                activity.dismissDialog();
                // Runs only after the web view delivers the file; decodeFile's bitmap goes
                // straight into the share data.
                WeiboShareData weiboShareData = WeiboShareData.create(topic, content, shareUrl, shareService.getDialog().decodeFile(imageFile.getAbsolutePath()));
                weiboShareData.setSg(sgName, sgSec, sgExt);
                shareService.getWeiboHandler().share(weiboShareData);
            }
        });
        return true;
    }
}
