/*
 * Starts sharing a network image to QQ or QZone when a URL matches the subclass pattern. handleUrl
 * reads imgurl and desc, shows a loading message and asks the dialog to load the bitmap.
 * ImageBitmapCallback then saves it, and ImageBitmapUploadCallback shares the resulting image URL.
 * Both callbacks reach back into this handler's activity, callback, shareService and
 * shouldShareToZone, so those members must stay accessible within the package.
 */
package app.share.qq;

import android.net.Uri;
import android.text.TextUtils;

import app.share2.ShareHandlerBase;
import com.solvilix.biz.common.BizActivity;
import logging.FileLogger;
import sharing.BizLifecycle;

import java.util.regex.Pattern;

/**
 * 基类
 * 分享网络图片 - QQ and QZone
 *
 * Base 64 {@link UrlImageShareHandler}
 *
 */
public abstract class ImageShareHandler extends ShareHandlerBase {

    public ImageShareHandler(BizActivity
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
        String imgurl = uri.getQueryParameter("imgurl");
        String desc = uri.getQueryParameter("desc");

        FileLogger.info("WebShareHandler", "Start share qq image");
        FileLogger.info("WebShareHandler", "imgurl:" + imgurl);
        FileLogger.info("WebShareHandler", "desc:" + desc);

        // An empty imgurl is only logged and is still passed to loadBitmap.
        if (TextUtils.isEmpty(imgurl)){
            FileLogger.warn("WebShareHandler", "imgurl is invalidate");
        }

        if (TextUtils.isEmpty(desc)){
            FileLogger.warn("WebShareHandler", "desc is invalidate");
        }

        activity.showLoadingMessage("正在获取分享图片");
        // desc travels inside the callback chain, because this handler keeps no field for it.
        shareService.getDialog().loadBitmap(imgurl, new ImageBitmapCallback(this, desc));

        // Returns before loading finishes, and later stages report only through the callbacks.
        return true;
    }

    protected abstract Pattern getUrlPattern();

    protected abstract boolean shouldShareToZone();
}
