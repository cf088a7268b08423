/*
 * Shares text, and optionally an image fetched from a URL, to Weibo when the web page opens a
 * matching in-app link. handleUrl reads the share fields from the query string. With no image URL
 * it shares at once. Otherwise it loads the bitmap through the share service's image loader and
 * shares from the callback, showing a loading dialog until the load finishes.
 */
package com.solvilix.biz.web.handler.share.weibo;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import app.share2.ShareHandlerBase;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import logging.FileLogger;
import sharing.BizLifecycle;
import sharing.ShareImageLoader;

import java.util.regex.Pattern;

public class DefaultShareHandler extends ShareHandlerBase {

    private final String defaultUrl = "solvilix.native.app://share/weibo/default";

    /**
     * Matched with find(), so the text may appear anywhere in the URL; the unescaped dots match
     * any character.
     */
    private final Pattern defaultPattern = Pattern.compile(defaultUrl);

    public DefaultShareHandler(BizActivity activity, BizLifecycle bizLifecycle, ResultCallback callback) {
        super(activity, bizLifecycle, callback);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return defaultPattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {
        if (!defaultPattern.matcher(url).find()) {
            return false;
        }
        final Uri uri = Uri.parse(url);
        // Each value is decoded by getQueryParameter and is null when its key is absent.
        final String topic = uri.getQueryParameter("topic");
        final String content = uri.getQueryParameter("content");
        final String shareUrl = uri.getQueryParameter("shareurl");
        final String imageUrl = uri.getQueryParameter("imgurl");
        final String sgName = uri.getQueryParameter("sg_name");
        final String sgSec = uri.getQueryParameter("sg_sec");
        final String sgExt = uri.getQueryParameter("sg_ext");

        FileLogger.info("WebShareHandler", "Start share weibo");
        FileLogger.info("WebShareHandler", "topic:" + topic);
        FileLogger.info("WebShareHandler", "content:" + content);
        FileLogger.info("WebShareHandler", "shareUrl:" + shareUrl);
        FileLogger.info("WebShareHandler", "imageUrl:" + imageUrl);
        // Missing content or share URL is only logged; sharing still proceeds.
        if (TextUtils.isEmpty(content)) {
            FileLogger.error("WebShareHandler", "content is invalidate");
        }
        if (TextUtils.isEmpty(shareUrl)) {
            FileLogger.error("WebShareHandler", "shareUrl is invalidate");
        }

        if (TextUtils.isEmpty(imageUrl)) {
            // Text-only path: the share happens right away, so no dialog is shown and handleUrl
            // returns after it.
            WeiboShareData weiboShareData = WeiboShareData.create(topic, content, shareUrl);
            weiboShareData.setSg(sgName, sgSec, sgExt);
            shareService.getWeiboHandler().share(weiboShareData);
        } else {
            activity.showLoadingMessage("正在获取分享图片");
            // The load is asynchronous; handleUrl returns true before either callback runs, and
            // the shared fields are captured as final locals.
            shareService.getDialog().loadBitmap(imageUrl, new ShareImageLoader.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    activity.dismissDialog();
                    WeiboShareData weiboShareData = WeiboShareData.create(topic, content, shareUrl, bitmap);
                    weiboShareData.setSg(sgName, sgSec, sgExt);
                    shareService.getWeiboHandler().share(weiboShareData);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    activity.dismissDialog();
                    // A load failure shows the throwable's message as a toast and reports code 2
                    // with that message; nothing is shared, not even the text.
                    activity.showToast(throwable.getMessage());
                    callback.onResult(2, throwable.getMessage());
                }
            });
        }
        return true;
    }
}
