/*
 * Shares a screenshot of a rectangular region of the current web view to Weibo, taking topic,
 * content, link and sg_* fields from the URL query. After parsing the integer region, it shows a
 * loading message and asks the web view to capture that region to a file. The capture callback
 * then dismisses the dialog and either decodes the file into a bitmap for the Weibo share or
 * reports the error.
 */
package com.solvilix.biz.web.handler.share.weibo;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;

import app.share2.ShareHandlerBase;
import app.share2.WebViewLoadCallback;

import java.io.File;
import java.util.regex.Pattern;

import logging.FileLogger;
import sharing.BizLifecycle;

/**
 * 微博截图分享
 * <p>
 * <pre>
 *     截取指定区域
 *     solvilix.native.app://share/weibo/capture_region?topic=xxx&content=xxx&shareurl=xxx&sg_name=xxx&sg_sec=xxx&sg_ext=xxx&x=0&y=0&width=100&height=100
 * </pre>
 */

public class CaptureRegionShareHandler extends ShareHandlerBase {

    private final String scheme = "solvilix.native.app://share/weibo/capture_region";
    private final Pattern pattern = Pattern.compile(scheme);

    public CaptureRegionShareHandler(BizActivity activity, BizLifecycle lifecycle, ResultCallback callback) {
        super(activity, lifecycle, callback);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return pattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {
        if (!pattern.matcher(url).find()) {
            return false;
        }

        Uri uri = Uri.parse(url);

        String topic = uri.getQueryParameter("topic");// 分享的标题
        String content = uri.getQueryParameter("content"); // 分享的描述
        String shareUrl = uri.getQueryParameter("shareurl");

        final String sgName = uri.getQueryParameter("sg_name");
        final String sgSec = uri.getQueryParameter("sg_sec");
        final String sgExt = uri.getQueryParameter("sg_ext");

        // A missing or non-numeric coordinate ends handling here, and no callback is sent.
        int x, y, width, height;
        try {
            // parseInt throws NumberFormatException for a null string too, which is why one catch
            // covers both absent and malformed values, e.g. x=10.5.
            x = Integer.parseInt(uri.getQueryParameter("x"));// 截图区域-左
            y = Integer.parseInt(uri.getQueryParameter("y"));// 截图区域-上
            width = Integer.parseInt(uri.getQueryParameter("width"));
            height = Integer.parseInt(uri.getQueryParameter("height"));
        } catch (NumberFormatException e) {
            FileLogger.error("WebShareHandler", "region is invalidate");
            // Still true: the URL counts as consumed even though nothing is shared.
            return true;
        }

        FileLogger.info("WebShareHandler", "Start share weibo capture current");
        FileLogger.info("WebShareHandler", "topic:" + topic);
        FileLogger.info("WebShareHandler", "content:" + content);
        FileLogger.info("WebShareHandler", "shareUrl:" + shareUrl);

        FileLogger.info("WebShareHandler", "sgName:" + sgName);
        FileLogger.info("WebShareHandler", "sgSec:" + sgSec);
        FileLogger.info("WebShareHandler", "sgExt:" + sgExt);

        // Only logged; the capture still runs.
        if (TextUtils.isEmpty(content)) {
            FileLogger.error("WebShareHandler", "content is invalidate");
        }

        if (TextUtils.isEmpty(shareUrl)) {
            FileLogger.error("WebShareHandler", "shareUrl is invalidate");
        }

        activity.showLoadingMessage("正在获取分享图片");
        // The four region values go to the web view exactly as parsed, with no bounds or sign
        // adjustment here.
        webView.hitTestRegion(x, y, width, height, -1, new WebViewLoadCallback(webView) {

            @Override
            protected void handleError(Throwable e) {
                activity.dismissDialog();
                // Reports -1 here, unlike the 2 the other Weibo handlers send on failure.
                callback.onResult(-1, e.getMessage());
            }

            @Override
            protected void handleSuccess(File file) {
                activity.dismissDialog();
                WeiboShareData shareData = WeiboShareData.create(topic, content, shareUrl,
                        shareService.getDialog().decodeFile(file.getAbsolutePath()));
                shareData.setSg(sgName, sgSec, sgExt);
                shareService.getWeiboHandler().share(shareData);
            }
        });

        // Returns before the capture finishes; the outcome arrives later through the callback
        // above.
        return true;
    }
}
