/*
 * Shares an image supplied in the img query parameter to QQ or QZone when a URL matches the
 * subclass pattern. handleUrl reads img and desc, shows a loading message and asks the dialog to
 * decode the img value as base64 into a bitmap. UrlImageCallback then saves that bitmap, and
 * UrlImageUploadCallback shares the returned image URL. Subclasses choose the pattern and whether
 * the share goes to QZone.
 */
package app.share.qq;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import app.share2.ShareHandlerBase;
import com.solvilix.biz.common.BizActivity;
import logging.FileLogger;
import sharing.BizLifecycle;

import java.util.regex.Pattern;

/**
 * 基类
 * 分享图片 - QQ and QZone
 *
 *
 */
public abstract class UrlImageShareHandler extends ShareHandlerBase {

    public UrlImageShareHandler(BizActivity
                                            activity, BizLifecycle lifecycle, ShareHandlerBase.ResultCallback callback) {
        super(activity, lifecycle, callback);
    }

    // Lets the image callbacks of this package reach the base class's protected helper.
    static Bitmap.CompressFormat compressFormatOf(String url) {
        return getCompressFormat(url);
    }

    @Override public boolean shouldOverrideUrl(String url) {
        return getUrlPattern().matcher(url).find();
    }

    @Override public boolean handleUrl(String url) {
        boolean b = getUrlPattern().matcher(url).find();
        if (!b) return false;

        Uri uri = Uri.parse(url);
        // This handler reads the parameter named img, whereas ImageShareHandler reads imgurl.
        String imgurl = uri.getQueryParameter("img");
        String desc = uri.getQueryParameter("desc");

        FileLogger.info("WebShareHandler", "Start share qq base64 image");
        FileLogger.info("WebShareHandler", "imgurl:" + imgurl);
        FileLogger.info("WebShareHandler", "desc:" + desc);

        // An empty img value is only logged and is still handed to the decoder.
        if (TextUtils.isEmpty(imgurl)) {
            FileLogger.warn("WebShareHandler", "img is invalidate");
        }

        if (TextUtils.isEmpty(desc)) {
            FileLogger.warn("WebShareHandler", "desc is invalidate");
        }

        activity.showLoadingMessage("正在获取分享图片");
        // The same img value serves twice: it is decoded here, and it is kept in the callback so
        // the save format can be picked from it later.
        shareService.getDialog().decodeBase64Bitmap(imgurl, new UrlImageCallback(this, imgurl, desc));
        return true;
    }

    protected abstract Pattern getUrlPattern();

    protected abstract boolean shouldShareToZone();

}
