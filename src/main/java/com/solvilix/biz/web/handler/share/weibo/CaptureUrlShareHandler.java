/*
 * Shares to Weibo a snapshot of a separate URL named in the in-app link, rather than of the
 * current page. handleUrl parses the link, stores the share fields on the handler and asks the
 * inherited resultHandler to launch a snapshot of that URL. The listener set up in the constructor
 * later receives the saved file, copies it into app storage, turns it into a shareable Uri and
 * hands it to the Weibo sharer. Because the snapshot result comes back later, possibly after the
 * activity was recreated, the six share fields are written to and read back from the
 * instance-state Bundle.
 */
package com.solvilix.biz.web.handler.share.weibo;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import app.share2.ActivityShareHandler;
import app.share2.ShareHandlerBase;
import app.snapshot.SnapshotLauncher;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import logging.FileLogger;
import sharing.BizLifecycle;
import webview.IWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class CaptureUrlShareHandler extends ActivityShareHandler {

    /**
     * Set by handleUrl and read by the snapshot listener, which cannot see handleUrl's locals;
     * they are also saved across activity recreation.
     */
    private String topic;
    private String content;
    private String shareUrl;
    private String sgName;
    private String sgSec;
    private String sgExt;

    /**
     * Bundle keys for the six fields; changing one loses values saved under the old key.
     */
    private final String topicKey = "WeiboCaptureUrlShareHandler_tpoic";
    private final String contentKey = "WeiboCaptureUrlShareHandler_content";
    private final String shareUrlKey = "WeiboCaptureUrlShareHandler_share_url";
    private final String sgNameKey = "WeiboCaptureUrlShareHandler_share_sg_name";
    private final String sgSecKey = "WeiboCaptureUrlShareHandler_share_sg_sec";
    private final String sgExtKey = "WeiboCaptureUrlShareHandler_share_sg_ext";

    private final String captureUrlScheme = "solvilix.native.app://share/weibo/capture_url";

    private final Pattern captureUrlPattern = Pattern.compile(captureUrlScheme);

    private final String platformName = "weibo";


    public CaptureUrlShareHandler(BizActivity activity, BizLifecycle bizLifecycle, int requestCode, ShareHandlerBase.ResultCallback callback) {
        super(activity, bizLifecycle, requestCode, callback);
        // The listener is registered once here, so every snapshot result uses whatever fields the
        // most recent handleUrl stored.
        resultHandler.setListener(new SnapshotLauncher.Listener() {
            @Override
            public void onSnapshotSaved(File file) {
                activity.dismissDialog();
                // Copy the snapshot into the app's external files dir before sharing it
                File copy = new File(Objects.requireNonNull(activity.getExternalFilesDir(null)).getAbsolutePath(), file.getName());
                try (FileInputStream inputStream = new FileInputStream(file);
                     FileOutputStream outputStream = new FileOutputStream(copy)) {
                    // Copies 1024 bytes at a time; read returns -1 at end of stream, which ends
                    // the loop, and try-with-resources closes both streams even on error.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a failed copy, the caller gets code -1 and nothing is shared; the dialog
                    // was already dismissed above.
                    callback.onResult(-1, "copy file failed");
                    return;
                }
                List<Uri> imageUris = new ArrayList<>();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // getUriForFile throws unless a provider with exactly this authority is
                    // declared and its paths cover the external files dir.
                    String authority = activity.getPackageName() + ".sharing.fileprovider";
                    Uri fileUri = FileProvider.getUriForFile(activity, authority, copy);
                    imageUris.add(fileUri);
                } else {
                    imageUris.add(Uri.fromFile(copy));
                }

                List<String> topics = new ArrayList<>();
                // The single topic is wrapped in a one-element list; a null topic becomes a list
                // holding null.
                topics.add(topic);
                WeiboShareData weiboShareData = WeiboShareData.create(topics, content, shareUrl, imageUris);
                weiboShareData.setSg(sgName, sgSec, sgExt);
                shareService.getWeiboHandler().share(weiboShareData);
            }

            @Override
            public void onSnapshotCancelled() {
                activity.showLoadingMessage("正在获取分享图片");
            }

            @Override
            public void onSnapshotFailed() {
                activity.dismissDialog();
                // A failed capture reports code -1; no share is attempted.
                callback.onResult(-1, "capture failed");
            }
        });
    }


    @Override
    public boolean shouldOverrideUrl(String url) {
        return captureUrlPattern.matcher(url).find();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the stored share fields when the handler is destroyed.
        topic = null;
        content = null;
        shareUrl = null;
        sgName = null;
        sgSec = null;
        sgExt = null;
    }

    @Override
    public void attach(IWebView webView, @Nullable Bundle savedInstanceState) {
        super.attach(webView, savedInstanceState);
        // With no saved state there is nothing to restore.
        if (savedInstanceState == null) {
            return;
        }
        String tempTopic = savedInstanceState.getString(topicKey);
        // Only non-empty values replace the fields here; the sg fields are not read in this
        // method.
        if (!TextUtils.isEmpty(tempTopic)) {
            topic = tempTopic;
        }
        String tempContent = savedInstanceState.getString(this.contentKey);
        if (!TextUtils.isEmpty(tempContent)) {
            content = tempContent;
        }
        String tempShareUrl = savedInstanceState.getString(this.shareUrlKey);
        if (!TextUtils.isEmpty(tempShareUrl)) {
            shareUrl = tempShareUrl;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores all six fields unconditionally; a missing key yields null.
        topic = savedInstanceState.getString(topicKey);
        content = savedInstanceState.getString(contentKey);
        shareUrl = savedInstanceState.getString(shareUrlKey);
        sgName = savedInstanceState.getString(sgNameKey);
        sgSec = savedInstanceState.getString(sgSecKey);
        sgExt = savedInstanceState.getString(sgExtKey);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves all six fields so a snapshot result that arrives after recreation can still build
        // the share.
        outState.putString(topicKey, topic);
        outState.putString(contentKey, content);
        outState.putString(shareUrlKey, shareUrl);
        outState.putString(sgNameKey, sgName);
        outState.putString(sgSecKey, sgSec);
        outState.putString(sgExtKey, sgExt);
    }

    @Override
    public boolean handleUrl(String url) {
        if (!captureUrlPattern.matcher(url).find()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String topic = uri.getQueryParameter("topic");
        String content = uri.getQueryParameter("content");
        String shareUrl = uri.getQueryParameter("shareurl");
        String captureUrl = uri.getQueryParameter("url");
        String width = uri.getQueryParameter("width");
        String height = uri.getQueryParameter("height");
        String timeout = uri.getQueryParameter("timeoutForLoading");
        final String sgName = uri.getQueryParameter("sg_name");
        final String sgSec = uri.getQueryParameter("sg_sec");
        final String sgExt = uri.getQueryParameter("sg_ext");

        FileLogger.info("WebShareHandler", "Start share weibo capture url");
        FileLogger.info("WebShareHandler", "topic:" + topic);
        FileLogger.info("WebShareHandler", "content:" + content);
        FileLogger.info("WebShareHandler", "shareUrl:" + shareUrl);
        FileLogger.info("WebShareHandler", "captureUrl:" + captureUrl);
        FileLogger.info("WebShareHandler", "width: " + width);
        FileLogger.info("WebShareHandler", "height: " + height);
        FileLogger.info("WebShareHandler", "timeout: " + timeout);
        FileLogger.info("WebShareHandler", "sgName:" + sgName);
        FileLogger.info("WebShareHandler", "sgSec:" + sgSec);
        FileLogger.info("WebShareHandler", "sgExt:" +sgExt);
        if (TextUtils.isEmpty(content)) {
            FileLogger.error("WebShareHandler", "content is invalidate");
        }
        if (TextUtils.isEmpty(shareUrl)) {
            FileLogger.error("WebShareHandler", "shareUrl is invalidate");
        }
        if (TextUtils.isEmpty(captureUrl)) {
            FileLogger.error("WebShareHandler", "captureUrl is invalidate");
        }

        // Stored before the launch because the listener reads them only when the snapshot result
        // comes back.
        this.topic = topic;
        this.content = content;
        this.shareUrl = shareUrl;
        this.sgName = sgName;
        this.sgSec = sgSec;
        this.sgExt = sgExt;

        int timeoutMillis = 0;
        // A missing or non-integer timeout becomes 0.
        if (!TextUtils.isEmpty(timeout)) {
            try {
                timeoutMillis = Integer.parseInt(timeout);
            } catch (NumberFormatException e) {
                FileLogger.error("WebShareHandler", "timeout is invalidate");
            }
        }
        // Size is used only when both width and height are given; if either is missing, -1 is
        // passed for both.
        if (TextUtils.isEmpty(height) || TextUtils.isEmpty(width)) {
            resultHandler.launch(captureUrl, -1, -1, -1, timeoutMillis);
        } else {
            int widthOnPixel;
            int heightOnPixel;
            try {
                widthOnPixel = Integer.parseInt(width);
                heightOnPixel = Integer.parseInt(height);
            } catch (NumberFormatException e) {
                FileLogger.error("WebShareHandler", "size is invalidate");
                resultHandler.launch(captureUrl, -1, -1, -1, timeoutMillis);
                return true;
            }
            // Scale the requested size by the web view's current scale
            int realWidth = (int)(widthOnPixel*webView.getScale());
            // The int cast truncates: width 101 at scale 1.5 gives 151.5, so 151 is passed; width
            // 300 at scale 2.0 gives 600.
            int realHeight = (int)(heightOnPixel*webView.getScale());
            resultHandler.launch(captureUrl, -1, realWidth, realHeight, timeoutMillis);
        }
        return true;
    }
}
