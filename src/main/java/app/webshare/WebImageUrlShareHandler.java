/*
 * Shares a remote image named by the imgurl query parameter of an intercepted URL. It loads the
 * bitmap, saves it through the dialog without naming a format, turns the saved location into a
 * shareable path and sends an image share. The stages run as nested callbacks; each ends by
 * closing the loading dialog opened before the load, and a load or save failure reports code 2.
 */
package app.webshare;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import app.share2.ShareHandlerBase;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import logging.Logger;
import sharing.BizLifecycle;
import sharing.ShareImageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class WebImageUrlShareHandler extends ShareHandlerBase {

    public WebImageUrlShareHandler(BizActivity activity, BizLifecycle lifecycle, ResultCallback callback) {
        super(activity, lifecycle, callback);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // find accepts a match anywhere in the URL; handleUrl repeats this test so it also rejects
        // URLs that were never checked here.
        Matcher matcher = getUrlPattern().matcher(url);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean handleUrl(String url) {

        Matcher matcher = getUrlPattern().matcher(url);
        if (!matcher.find()) {
            return false;
        }

        final Uri uri = Uri.parse(url);
        String imageUrl = uri.getQueryParameter("imgurl");

        Logger.info("WebShareHandler", "Start share wechat image");
        Logger.info("WebShareHandler", "imgurl:" + imageUrl);

        // A missing or empty imgurl is only logged; loadBitmap still receives it, possibly null.
        if(TextUtils.isEmpty(imageUrl)){
            Logger.warn("WebShareHandler", "imgurl is invalidate");
        }

        activity.showLoadingMessage("正在获取分享图片");
        shareService.getDialog().loadBitmap(imageUrl, new ShareImageLoader.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                shareService.getDialog().saveBitmap(bitmap, new ShareImageLoader.ImageUrlCallback() {
                    @Override
                    public void onSuccess(String url) {
                        activity.dismissDialog();

                        // The url given to onSuccess is the saved location, not the source image
                        // URL, and it shadows the outer url parameter.
                        String path = ShareImageHelper.prepareShareImage(activity, url, shareService.getWechatHandler().isFileProviderSupported());
                        if (path == null) {
                            activity.showToast("图片保存失败");
                            return;
                        }

                        WechatShareData data = WechatShareData.createImageShare(path, isTimelineShare());
                        shareService.getWechatHandler().share(data);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        activity.dismissDialog();
                        activity.showToast(error.getMessage());
                        callback.onResult(2, error.getMessage());
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                activity.dismissDialog();
                activity.showToast(error.getMessage());
                callback.onResult(2, error.getMessage());
            }
        });
        // True is returned as soon as the load starts; the outcome arrives later through callback
        // or the share.
        return true;
    }

    protected abstract boolean isTimelineShare();

    protected abstract Pattern getUrlPattern();

}
