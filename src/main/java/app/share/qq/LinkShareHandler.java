/*
 * Shares a link card to QQ or QZone from the query parameters of a URL matched by the subclass
 * pattern. handleUrl reads title, desc, shareurl and thumburl, logs each one and warns on any that
 * are empty. It then passes them directly to QZoneShareData.createLinkShare and shares the result
 * through the QQ handler. Unlike the image and capture handlers, it shows no loading dialog and
 * waits on no callback, so the share is started within the same call.
 */
package app.share.qq;

import android.net.Uri;
import android.text.TextUtils;

import app.share2.ShareHandlerBase;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import logging.FileLogger;
import sharing.BizLifecycle;

import java.util.regex.Pattern;

/**
 * 基类
 * 分享链接 - QQ and QZone
 *
 */
public abstract class LinkShareHandler extends ShareHandlerBase {

    public LinkShareHandler(BizActivity
                                            activity, BizLifecycle lifecycle, ShareHandlerBase.ResultCallback callback) {
        super(activity, lifecycle, callback);
    }

    @Override public boolean shouldOverrideUrl(String url) {
        return getUrlPattern().matcher(url).find();
    }

    @Override public boolean handleUrl(String url) {
        boolean b = getUrlPattern().matcher(url).find();
        if (!b) return false;

        Uri uri = Uri.parse(url);
        String title = uri.getQueryParameter("title");
        String desc = uri.getQueryParameter("desc");
        String shareUrl = uri.getQueryParameter("shareurl");
        String thumbUrl = uri.getQueryParameter("thumburl");

        FileLogger.info("WebShareHandler", "Start share qq link");
        FileLogger.info("WebShareHandler", "title:" + title);
        FileLogger.info("WebShareHandler", "desc:" + desc);
        FileLogger.info("WebShareHandler", "shareUrl:" + shareUrl);
        FileLogger.info("WebShareHandler", "thumbUrl:" + thumbUrl);

        // Each empty value is only logged, and the share still goes ahead with whatever was read,
        // including null.
        if (TextUtils.isEmpty(title)) {
            FileLogger.warn("WebShareHandler", "title is invalidate");
        }

        if (TextUtils.isEmpty(desc)) {
            FileLogger.warn("WebShareHandler", "desc is invalidate");
        }

        if (TextUtils.isEmpty(shareUrl)) {
            FileLogger.warn("WebShareHandler", "shareUrl is invalidate");
        }

        if (TextUtils.isEmpty(thumbUrl)) {
            FileLogger.warn("WebShareHandler", "thumbUrl is invalidate");
        }

        // The query names are all lowercase (shareurl, thumburl), unlike the local variable names.
        QZoneShareData data = QZoneShareData.createLinkShare(title, desc,
                shareUrl, thumbUrl, shouldShareToZone());
        shareService.getQqHandler().share(data);

        // Returns true whenever the pattern matched, whatever the parameters contained.
        return true;
    }

    protected abstract Pattern getUrlPattern();

    protected abstract boolean shouldShareToZone();
}
