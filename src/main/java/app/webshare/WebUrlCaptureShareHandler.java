/*
 * Shares a snapshot of a page given by URL rather than of the current web view. handleUrl reads
 * url, width, height and timeoutForLoading from an intercepted URL and launches the snapshot
 * through resultHandler. The listener set in the constructor later receives the saved file, a
 * cancel or a failure. A saved file is converted to a shareable path and sent as an image share,
 * while a failure closes the dialog and reports code -1 with a fixed message.
 */
package app.webshare;

import android.net.Uri;
import android.text.TextUtils;

import app.share2.ActivityShareHandler;
import app.share2.ShareHandlerBase;
import app.snapshot.SnapshotLauncher;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import logging.Logger;
import sharing.BizLifecycle;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class WebUrlCaptureShareHandler extends ActivityShareHandler {

    public WebUrlCaptureShareHandler(BizActivity activity, BizLifecycle lifecycle, int requestCode, ShareHandlerBase.ResultCallback callback) {
        super(activity, lifecycle, requestCode, callback);
        // The listener is registered in the constructor, before any launch, so a snapshot started
        // by handleUrl already has a receiver for its result.
        resultHandler.setListener(new SnapshotLauncher.Listener() {
            @Override
            public void onSnapshotSaved(File file) {

                WebUrlCaptureShareHandler.this.activity.dismissDialog();

                // A null path shows a toast and returns without reporting to callback.
                String path = ShareImageHelper.prepareShareImage(WebUrlCaptureShareHandler.this.activity, file.getAbsolutePath(), shareService.getWechatHandler().isFileProviderSupported());
                if (path == null) {
                    WebUrlCaptureShareHandler.this.activity.showToast("图片保存失败");
                    return;
                }

                WechatShareData data = WechatShareData.createImageShare(path, isTimelineShare());
                shareService.getWechatHandler().share(data);
            }

            @Override
            public void onSnapshotCancelled() {
                WebUrlCaptureShareHandler.this.activity.showLoadingMessage("正在获取分享图片");
            }

            @Override
            public void onSnapshotFailed() {
                WebUrlCaptureShareHandler.this.activity.dismissDialog();
                WebUrlCaptureShareHandler.this.callback.onResult(-1, "capture failed");
            }
        });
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
        String urlPath = uri.getQueryParameter("url");
        String widthStr = uri.getQueryParameter("width");
        String heightStr = uri.getQueryParameter("height");
        String timeoutStr = uri.getQueryParameter("timeoutForLoading");

        Logger.info("WebShareHandler", "Start share wechat capture url");
        Logger.info("WebShareHandler", "url:" + urlPath);
        Logger.info("WebShareHandler", "width: " + widthStr);
        Logger.info("WebShareHandler", "height: " + heightStr);
        Logger.info("WebShareHandler", "timeout: " + timeoutStr);

        if (TextUtils.isEmpty(urlPath)) {
            Logger.warn("WebShareHandler", "url is invalidate");
        }

        // A missing or non-integer timeout becomes 0 and is passed through.
        int timeout = 0;
        if (!TextUtils.isEmpty(timeoutStr)) {
            try {
                timeout = Integer.parseInt(timeoutStr);
            } catch (NumberFormatException e) {
                Logger.warn("WebShareHandler", "timeout is invalidate");
            }
        }

        // If either size is missing, both are sent as -1; they are parsed and scaled only when
        // both are present.
        if (TextUtils.isEmpty(heightStr) || TextUtils.isEmpty(widthStr)) {
            resultHandler.launch(urlPath, -1, -1, -1, timeout);
        } else {
            int width;
            int height;
            try {
                width = Integer.parseInt(widthStr);
                height = Integer.parseInt(heightStr);
            } catch (NumberFormatException e) {
                Logger.warn("WebShareHandler", "size is invalidate");
                // A non-integer width or height falls back to the same -1 launch as a missing size
                // rather than aborting.
                resultHandler.launch(urlPath, -1, -1, -1, timeout);
                return true;
            }

            // Sizes are multiplied by the web view's scale and truncated; for example, width 101
            // at scale 1.5 gives 151.5, which is launched as 151.
            int webWidth = (int) (width * webView.getScale());
            int webHeight = (int) (height * webView.getScale());

            resultHandler.launch(urlPath, -1, webWidth, webHeight, timeout);
        }
        // True is returned for every matching URL, including one whose url value is missing, which
        // is only warned about.
        return true;
    }

    protected abstract boolean isTimelineShare();

    protected abstract Pattern getUrlPattern();

}
