/*
 * Handles intercepted page URLs that ask to share a rectangle of the current web view as an image.
 * A URL matching the subclass pattern is parsed for x, y, width and height. The web view captures
 * that region into a file, and the file path is converted and sent as an image share, with the
 * subclass choosing timeline or not. Success and failure both close the loading dialog opened
 * before the capture.
 */
package app.webshare;

import android.net.Uri;

import app.share2.ShareHandlerBase;
import app.share2.WebViewLoadCallback;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import logging.Logger;
import sharing.BizLifecycle;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class WebCaptureShareHandler extends ShareHandlerBase {

    public WebCaptureShareHandler(BizActivity activity, BizLifecycle lifecycle, ResultCallback callback) {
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
        // Non-matching URLs return false; every later path returns true, including a rejected
        // region.
        if (!matcher.find()) {
            return false;
        }

        final Uri uri = Uri.parse(url);
        // Each of x, y, width and height must be present and numeric; a missing or non-integer
        // value ends handling before any dialog is shown.
        final int left, top, width, height;
        try {
            left = Integer.parseInt(uri.getQueryParameter("x"));
            top = Integer.parseInt(uri.getQueryParameter("y"));
            width = Integer.parseInt(uri.getQueryParameter("width"));
            height = Integer.parseInt(uri.getQueryParameter("height"));
        } catch (NumberFormatException e) {
            Logger.info("WebShareHandler", "Invalid capture region in url");
            return true;
        }

        Logger.info("WebShareHandler", "Start share wechat capture current");

        activity.showLoadingMessage("正在获取分享图片");
        webView.hitTestRegion(left, top, width, height, -1, new WebViewLoadCallback(webView) {

            @Override
            protected void handleSuccess(File file) {
                activity.dismissDialog();

                // The dialog is already closed before conversion, so a null path shows a toast
                // only and reports nothing to callback.
                String path = ShareImageHelper.prepareShareImage(activity, file.getAbsolutePath(), shareService.getWechatHandler().isFileProviderSupported());
                if (path == null) {
                    activity.showToast("图片保存失败");
                    return;
                }

                WechatShareData data = WechatShareData.createImageShare(path, isTimelineShare());
                shareService.getWechatHandler().share(data);
            }

            // Capture errors close the dialog and report code -1 with the error's message to
            // callback.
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
