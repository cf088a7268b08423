/*
 * Captures a rectangle of the web view, given by the x, y, width and height query parameters, and
 * shares the image to QQ when a URL matches the subclass pattern. handleUrl parses the region
 * first, then shows a loading message and asks the web view to capture that region. The callback
 * dismisses the dialog and either shares the saved file with desc or reports the error. Subclasses
 * choose the pattern and whether the share goes to QZone.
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
 * 分享 webView 某一块区域的截图 (x, y, width, height)
 *
 *
 */
public abstract class RegionCaptureShareHandler extends ShareHandlerBase {

    public RegionCaptureShareHandler(BizActivity activity, BizLifecycle lifecycle, ShareHandlerBase.ResultCallback callback) {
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
        // All four region values must be present integers; a missing or non-numeric one ends
        // handling here, before any loading message is shown.
        int x, y, width, height;
        try {
            // Integer.parseInt throws NumberFormatException for a null argument, so an absent
            // parameter is caught here as well.
            x = Integer.parseInt(uri.getQueryParameter("x"));
            y = Integer.parseInt(uri.getQueryParameter("y"));
            width = Integer.parseInt(uri.getQueryParameter("width"));
            height = Integer.parseInt(uri.getQueryParameter("height"));
        } catch (NumberFormatException e) {
            FileLogger.warn("WebShareHandler", "region is invalidate");
            // The URL is still consumed even though nothing is shared and the result callback is
            // not told.
            return true;
        }

        FileLogger.info("WebShareHandler", "Start share qq capture current");
        FileLogger.info("WebShareHandler", "desc:" + desc);

        // An empty desc is only logged, and the capture still proceeds.
        if (TextUtils.isEmpty(desc)) {
            FileLogger.warn("WebShareHandler", "desc is invalidate");
        }
        activity.showLoadingMessage("正在获取分享图片");
        // The region is passed as parsed, without scaling by the web view's scale. For example,
        // x=10, y=20, width=200 and height=100 go through unchanged.
        webView.hitTestRegion(x, y, width, height, -1, new WebViewLoadCallback(webView) {
            @Override protected void handleSuccess(File file) {
                activity.dismissDialog();
                QZoneShareData data = QZoneShareData.createImageShare(desc, file.getAbsolutePath(), shouldShareToZone());
                shareService.getQqHandler().share(data);
            }

            // On error the dialog is dismissed and code -1 goes to the result callback.
            @Override protected void handleError(Throwable error) {
                activity.dismissDialog();
                callback.onResult(-1, error.getMessage());
            }
        });
        // Returns once the capture is requested, and the outcome arrives through the callback.
        return true;
    }

    protected abstract Pattern getUrlPattern();

    protected abstract boolean shouldShareToZone();

}
