/*
 * Loads a target page, captures it as an image and shares that image to QQ when a URL matches the
 * subclass pattern. handleUrl reads the url, desc, width, height and timeoutForLoading query
 * parameters, keeps desc in shareDesc and asks the inherited resultHandler to launch the capture.
 * The listener registered in the constructor later receives the saved file and builds the image
 * share from shareDesc. Because that result arrives after handleUrl returns, shareDesc is written
 * to and read back from the instance-state Bundle so it survives activity recreation, and it is
 * cleared in onDestroy.
 */
package app.share.qq;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.share2.ActivityShareHandler;
import app.snapshot.SnapshotLauncher;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import logging.FileLogger;
import sharing.BizLifecycle;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Web View截图分享
 * 分享 webView 某一个 url 的截图
 *
 *
 */
public abstract class CaptureUrlShareHandler extends ActivityShareHandler {

    /**
     * Bundle key that carries shareDesc across onSaveInstanceState and onRestoreInstanceState.
     */
    private final String descKey = "QQCaptureUrlShareHandler_desc";
    /**
     * Description from the most recently handled URL. The snapshot listener reads it when the
     * capture finishes, so handleUrl sets it before launching.
     */
    private String shareDesc;

    public CaptureUrlShareHandler(BizActivity activity,
                                  BizLifecycle lifecycle,
                                  int requestCode, ResultCallback callback) {
        super(activity, lifecycle, requestCode, callback);
        // This listener is registered once per handler, and every later launch from handleUrl
        // reports back through it.
        resultHandler.setListener(new SnapshotLauncher.Listener() {
            @Override
            public void onSnapshotSaved(File file) {
                CaptureUrlShareHandler.this.activity.dismissDialog();
                QZoneShareData data = QZoneShareData.createImageShare(shareDesc, file.getAbsolutePath(), shouldShareToZone());
                shareService.getQqHandler().share(data);
            }

            @Override
            public void onSnapshotCancelled() {
                // A cancelled snapshot shows the loading message instead of closing the dialog,
                // and nothing is reported to the result callback.
                CaptureUrlShareHandler.this.activity.showLoadingMessage("正在获取分享图片");
            }

            @Override
            public void onSnapshotFailed() {
                CaptureUrlShareHandler.this.activity.dismissDialog();
                // Capture failures report code -1 with a fixed message rather than an error from
                // the capture.
                CaptureUrlShareHandler.this.callback.onResult(-1, "capture failed");
            }
        });
    }

    @Override public boolean shouldOverrideUrl(String url) {
        return getUrlPattern().matcher(url).find();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        shareDesc = null;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(descKey, shareDesc);
    }

    @Override public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If the bundle has no entry under descKey, getString yields null, so shareDesc becomes
        // null.
        shareDesc = savedInstanceState.getString(descKey);
    }

    @Override public boolean handleUrl(String url) {
        // Matching uses find, so the pattern may match anywhere in the URL rather than the whole
        // string.
        boolean b = getUrlPattern().matcher(url).find();
        if (!b) return false;

        Uri uri = Uri.parse(url);
        String captureUrl = uri.getQueryParameter("url");
        String desc = uri.getQueryParameter("desc");
        String widthStr = uri.getQueryParameter("width");
        String heightStr = uri.getQueryParameter("height");
        String timeoutStr = uri.getQueryParameter("timeoutForLoading");

        FileLogger.info("WebShareHandler", "Start share qq capture url");
        FileLogger.info("WebShareHandler", "captureUrl:" + captureUrl);
        FileLogger.info("WebShareHandler", "desc:" + desc);
        FileLogger.info("WebShareHandler", "width: " + widthStr);
        FileLogger.info("WebShareHandler", "height: " + heightStr);
        FileLogger.info("WebShareHandler", "timeout: " + timeoutStr);

        if (TextUtils.isEmpty(captureUrl)) {
            FileLogger.warn("WebShareHandler", "captureUrl is invalidate");
        }

        if (TextUtils.isEmpty(desc)) {
            FileLogger.warn("WebShareHandler", "desc is invalidate");
        }

        // The value is stored even when it is empty or null, and the later share uses it as is.
        shareDesc = desc;

        // A missing or non-integer timeout is passed as 0.
        int timeout = 0;
        if (!TextUtils.isEmpty(timeoutStr)) {
            try {
                timeout = Integer.parseInt(timeoutStr);
            } catch (NumberFormatException e) {
                FileLogger.warn("WebShareHandler", "timeout is invalidate");
            }
        }
        // If either dimension is missing, the whole page is captured and -1 is passed for width
        // and height.
        if (TextUtils.isEmpty(heightStr) || TextUtils.isEmpty(widthStr)) {
            // 截取整个网页
            resultHandler.launch(captureUrl, -1, -1, -1, timeout);
        } else {
            // 截取指定宽高的部分网页
            int width;
            int height;
            try {
                width = Integer.parseInt(widthStr);
                height = Integer.parseInt(heightStr);
            } catch (NumberFormatException e) {
                FileLogger.warn("WebShareHandler", "size is invalidate");
                // If either size is not an integer, the handler falls back to a full-page capture
                // and still consumes the URL.
                resultHandler.launch(captureUrl, -1, -1, -1, timeout);
                return true;
            }
            // Page units are converted using the web view's current scale, and the cast truncates.
            // For example, width 300 at scale 1.5 gives 450, and height 101 at scale 1.5 gives
            // 151.
            width = (int) (width * webView.getScale());
            height = (int) (height * webView.getScale());
            resultHandler.launch(captureUrl, -1, width, height, timeout);
        }
        // True is returned whenever the pattern matched, even if captureUrl was empty, so the URL
        // is consumed before the capture completes.
        return true;
    }

    protected abstract Pattern getUrlPattern();

    protected abstract boolean shouldShareToZone();

}
