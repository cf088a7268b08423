/*
 * Shares an image of the current web page when an intercepted URL matches the subclass pattern.
 * The web view is asked for an image file, which is converted to a shareable path and sent as an
 * image share; no query parameters are read. The loading dialog shown before the request is closed
 * on both success and error.
 */
package app.webshare;

import app.share2.ShareHandlerBase;
import app.share2.WebViewLoadCallback;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import logging.Logger;
import sharing.BizLifecycle;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class WebPageCaptureShareHandler extends ShareHandlerBase {

    public WebPageCaptureShareHandler(BizActivity activity, BizLifecycle lifecycle, ResultCallback callback) {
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

        Logger.info("WebShareHandler", "Start share wechat capture current");
        activity.showLoadingMessage("正在获取分享图片");
        // Unlike the region capture handler, the URL carries no region; the request goes straight
        // to the web view with -1 as its first argument.
        webView.requestImageUrl(-1, new WebViewLoadCallback(webView) {

            @Override
            protected void handleSuccess(File file) {
                activity.dismissDialog();

                String path = ShareImageHelper.prepareShareImage(activity, file.getAbsolutePath(), shareService.getWechatHandler().isFileProviderSupported());
                // A null path shows a toast and stops, and callback is not told, unlike the error
                // path below.
                if (path == null) {
                    activity.showToast("图片保存失败");
                    return;
                }

                WechatShareData data = WechatShareData.createImageShare(path, isTimelineShare());
                shareService.getWechatHandler().share(data);
            }

            // Errors dismiss the dialog and report code -1 with the error's message to callback.
            @Override
            protected void handleError(Throwable error) {
                activity.dismissDialog();
                callback.onResult(-1, error.getMessage());
            }
        });
        return true;
    }

    protected abstract boolean isTimelineShare();

    protected abstract Pattern getUrlPattern();

}
