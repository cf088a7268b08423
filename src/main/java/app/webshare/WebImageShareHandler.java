/*
 * Shares a remote image named by the img query parameter of an intercepted URL. The image is
 * loaded as a bitmap, saved to a local file, converted to a shareable path and sent as an image
 * share. Each stage runs in a callback nested inside the previous one, and every exit closes the
 * loading dialog shown before the load.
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

public abstract class WebImageShareHandler extends ShareHandlerBase {

    public WebImageShareHandler(BizActivity activity, BizLifecycle lifecycle, ResultCallback callback) {
        super(activity, lifecycle, callback);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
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
        // Null when the parameter is absent; Uri decodes any percent-encoding.
        String imageUrl = uri.getQueryParameter("img");

        Logger.info("WebShareHandler", "Start share wechat image");
        Logger.info("WebShareHandler", "img:" + imageUrl);

        // An empty or missing img value is only logged; the load still runs, and any failure comes
        // back through onFailure below.
        if (TextUtils.isEmpty(imageUrl)) {
            Logger.warn("WebShareHandler", "img is invalidate");
        }

        activity.showLoadingMessage("正在获取分享图片");
        shareService.getDialog().loadBitmap(imageUrl, new ShareImageLoader.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // Unlike the imgurl handler, the save format here is the one getCompressFormat
                // gives for the image URL.
                shareService.getDialog().saveBitmap(bitmap, getCompressFormat(imageUrl), new ShareImageLoader.ImageUrlCallback() {
                    @Override
                    public void onSuccess(String url) {
                        activity.dismissDialog();

                        String path = ShareImageHelper.prepareShareImage(activity, url, shareService.getWechatHandler().isFileProviderSupported());
                        // A null path shows a toast but, unlike the load and save failures, sends
                        // nothing to callback.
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
                        // Save failures and load failures both report code 2 with the error
                        // message.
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
        return true;
    }

    protected abstract boolean isTimelineShare();

    protected abstract Pattern getUrlPattern();

}
