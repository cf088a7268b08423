/*
 * Handles a Weibo share request encoded as a custom-scheme URL. It reads the text, link, image and
 * sg_* fields from the query, logs them, and hands a WeiboShareData to the share service's Weibo
 * handler. With no image the share starts at once. With an image URL it first loads the bitmap
 * through the share dialog while a loading message is shown, and reports any load failure through
 * the result callback.
 */
package com.solvilix.biz.web.handler.share.weibo;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;

import app.share2.ShareHandlerBase;

import java.util.regex.Pattern;

import logging.FileLogger;
import sharing.BizLifecycle;
import sharing.ShareImageLoader;

/**
 * 微博分享接口
 * <p>
 *     <pre>
 *         solvilix.native.app://share/weibo/base64_default?topic=xxx&content=xxx&shareurl=xxx&img=xxx&sg_name=xxx&sg_sec=xxx&sg_ext=xxx
 *         分享文字：传入topic，content参数
 *         分享图片：传入topic，content，img参数（以及分享链接）
 *         分享链接：只需传入shareurl参数
 *     </pre>
 * </p>
 */

public class Base64DefaultShareHandler extends ShareHandlerBase {

    private final String scheme = "solvilix.native.app://share/weibo/base64_default";
    private final Pattern pattern = Pattern.compile(scheme);

    public Base64DefaultShareHandler(BizActivity activity, BizLifecycle lifecycle, ResultCallback callback) {
        super(activity, lifecycle, callback);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // find() matches the scheme anywhere in the string, so a URL that adds a query string
        // after the path still matches.
        return pattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {
        if (!pattern.matcher(url).find()) {
            return false;
        }

        Uri uri = Uri.parse(url);

        String topic = uri.getQueryParameter("topic");
        String content = uri.getQueryParameter("content");
        String shareUrl = uri.getQueryParameter("shareurl");
        String image = uri.getQueryParameter("img");

        String sgName = uri.getQueryParameter("sg_name");
        String sgSec = uri.getQueryParameter("sg_sec");
        String sgExt = uri.getQueryParameter("sg_ext");

        FileLogger.info("WebShareHandler", "Start share weibo");
        FileLogger.info("WebShareHandler", "topic:" + topic);
        FileLogger.info("WebShareHandler", "content:" + content);
        FileLogger.info("WebShareHandler", "shareUrl:" + shareUrl);
        FileLogger.info("WebShareHandler", "image:" + image);

        FileLogger.info("WebShareHandler", "sgName:" + sgName);
        FileLogger.info("WebShareHandler", "sgSec:" + sgSec);
        FileLogger.info("WebShareHandler", "sgExt:" + sgExt);

        // Missing content or link is only logged; the share still proceeds with whatever fields
        // are present.
        if (TextUtils.isEmpty(content)) {
            FileLogger.error("WebShareHandler", "content is invalidate");
        }

        if (TextUtils.isEmpty(shareUrl)) {
            FileLogger.error("WebShareHandler", "shareUrl is invalidate");
        }

        // Both branches attach the same sg_* fields; they differ only in whether a bitmap is
        // passed to create.
        if (TextUtils.isEmpty(image)) {
            WeiboShareData shareData = WeiboShareData.create(topic, content, shareUrl);
            shareData.setSg(sgName, sgSec, sgExt);
            shareService.getWeiboHandler().share(shareData);
        } else {
            activity.showLoadingMessage("正在获取分享图片");
            // Asynchronous: the share happens in this callback, after handleUrl has already
            // returned true.
            shareService.getDialog().loadBitmap(image, new ShareImageLoader.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    activity.dismissDialog();
                    WeiboShareData shareData = WeiboShareData.create(topic, content, shareUrl, bitmap);
                    shareData.setSg(sgName, sgSec, sgExt);
                    shareService.getWeiboHandler().share(shareData);
                }

                @Override
                public void onFailure(Throwable e) {
                    activity.dismissDialog();
                    activity.showToast(e.getMessage());
                    // Code 2 reports failure; a successful share sends no result through this
                    // callback.
                    callback.onResult(2, e.getMessage());
                }
            });
        }

        // Returning true marks the URL as consumed, even while the image is still loading.
        return true;
    }
}
