/*
 * Handles the mini program share address: it reads the share fields from the URL query, logs them,
 * shows a loading message and starts the thumbnail download. The download's callbacks then finish
 * the share. shouldOverrideUrl and handleUrl both use find on the same pattern, so both accept any
 * URL that contains the address. The field checks only log errors; the share goes ahead even when
 * a field is missing or the type is unknown.
 */
package app.webshare2;

import android.net.Uri;
import android.text.TextUtils;

import app.share2.ShareHandlerBase;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import logging.FileLogger;
import sharing.BizLifecycle;

public class WechatMiniProgramHandler extends ShareHandlerBase {

    private final String shareUrl = "solvilix.native.app://share/wechat_friends/mp";

    /**
     * These are the only three type values accepted without an error log;
     * MiniProgramUploadCallback maps them to 0, 1 and 2.
     */
    private final String typeRelease = "release";
    private final String typeTest = "test";
    private final String typePreview = "preview";

    private final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/wechat_friends/mp");

    public WechatMiniProgramHandler(BizActivity activity, BizLifecycle lifecycle, ResultCallback callback) {
        super(activity, lifecycle, callback);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return urlPattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {
        if (urlPattern.matcher(url).find()) {

            // we can handle the url
            Uri uri = Uri.parse(url);
            // getQueryParameter returns null for an absent key; such nulls are logged as "null"
            // and passed on unchanged.
            String originId = uri.getQueryParameter("originid");
            String type = uri.getQueryParameter("type");
            String path = uri.getQueryParameter("path");
            String title = uri.getQueryParameter("title");
            String desc = uri.getQueryParameter("desc");
            String thumbUrl = uri.getQueryParameter("thumburl");
            String webUrl = uri.getQueryParameter("weburl");

            FileLogger.info("WebShareHandler", "Start share wxmp");
            FileLogger.info("WebShareHandler", "originId:" + originId);
            FileLogger.info("WebShareHandler", "type:" + type);
            FileLogger.info("WebShareHandler", "path:" + path);
            FileLogger.info("WebShareHandler", "title:" + title);
            FileLogger.info("WebShareHandler", "desc:" + desc);
            FileLogger.info("WebShareHandler", "thumbUrl:" + thumbUrl);
            FileLogger.info("WebShareHandler", "webUrl:" + webUrl);

            if (TextUtils.isEmpty(originId)) {
                FileLogger.error("WebShareHandler", "originId is invalidate");
            }
            // A null type or any other value is logged as an error but still passed on, and the
            // upload step then treats it as release (0).
            if (!(TextUtils.equals(type, typeRelease) || TextUtils.equals(type, typeTest) || TextUtils.equals(type, typePreview))) {
                FileLogger.error("WebShareHandler", "type is invalidate");
            }
            if (TextUtils.isEmpty(path)) {
                FileLogger.error("WebShareHandler", "path is invalidate");
            }
            if (TextUtils.isEmpty(title)) {
                FileLogger.error("WebShareHandler", "title is invalidate");
            }
            if (TextUtils.isEmpty(desc)) {
                FileLogger.error("WebShareHandler", "desc is invalidate");
            }
            if (TextUtils.isEmpty(thumbUrl)) {
                FileLogger.error("WebShareHandler", "thumbUrl is invalidate");
            }
            if (TextUtils.isEmpty(webUrl)) {
                FileLogger.error("WebShareHandler", "webUrl is invalidate");
            }

            // The loading message shown here is dismissed by whichever callback ends the share,
            // whether it succeeds or fails.
            activity.showLoadingMessage("正在获取分享图片");

            // download the thumbnail, then compress it to at most 96 KB
            shareService.getDialog().loadBitmap(thumbUrl, new MiniProgramBitmapCallback(this, type, originId, path, webUrl, title, desc));

            // true means the URL was taken by this handler, even though the share completes only
            // later, in the callbacks.
            return true;
        }
        // false signals that this handler did not take the URL.
        return false;
    }
}
