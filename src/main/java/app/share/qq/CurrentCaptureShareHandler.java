/*
 * Captures what the web view currently shows and shares that image to QQ when a URL matches the
 * subclass pattern. handleUrl reads desc, shows a loading message and asks the web view for an
 * image. The callback then closes the dialog and either builds an image share from the saved file
 * with desc or reports the error. Subclasses choose the pattern and whether the share goes to
 * QZone.
 */
package app.share.qq;

import android.net.Uri;
import android.text.TextUtils;

import app.share2.ShareHandlerBase;
import app.share2.WebViewLoadCallback;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import logging.FileLogger;
import sharing.BizLifecycle;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Web View截图分享
 * 分享 webView 当前的截图
 *
 *
 */
public abstract class CurrentCaptureShareHandler extends ShareHandlerBase {

    public CurrentCaptureShareHandler(BizActivity activity, BizLifecycle lifecycle, ShareHandlerBase.ResultCallback callback) {
        super(activity, lifecycle, callback);
    }

    @Override public boolean shouldOverrideUrl(String url) {
        return getUrlPattern().matcher(url).find();
    }

    @Override public boolean handleUrl(String url) {
        boolean b = getUrlPattern().matcher(url).find();
        if (!b) return false;

        Uri uri = Uri.parse(url);
        String desc = uri.getQueryParameter("desc");

        FileLogger.info("WebShareHandler", "Start share qq capture current");
        FileLogger.info("WebShareHandler", "desc:" + desc);

        // An empty desc is only logged, and the capture and share still proceed with it.
        if (TextUtils.isEmpty(desc)) {
            FileLogger.warn("WebShareHandler", "desc is invalidate");
        }
        activity.showLoadingMessage("正在获取分享图片");
        // The anonymous callback captures the local desc, so the share uses the value read here
        // even though the callback runs later.
        webView.requestImageUrl(-1, new WebViewLoadCallback(webView) {
            @Override protected void handleSuccess(File file) {
                activity.dismissDialog();
                QZoneShareData data = QZoneShareData.createImageShare(desc, file.getAbsolutePath(), shouldShareToZone());
                shareService.getQqHandler().share(data);
            }

            // Capture errors close the dialog and report code -1 to the result callback.
            @Override protected void handleError(Throwable error) {
                activity.dismissDialog();
                callback.onResult(-1, error.getMessage());
            }
        });
        // Returns as soon as the capture is requested, and the outcome arrives through the
        // callback.
        return true;
    }

    protected abstract Pattern getUrlPattern();

    protected abstract boolean shouldShareToZone();

}
