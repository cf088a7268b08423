/*
 * Sends one Weibo share at a time from an activity and turns the SDK result into listener calls
 * and logs. share() records the pending WeiboShareData, builds a message and hands it to the SDK.
 * The result arrives through onActivityResult, which lets the SDK call shareCallback, and each
 * result branch reports the pending data once and then clears it. Pending data survives activity
 * recreation through the save and restore hooks, and release() blocks further shares.
 */
package app.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareSession;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.SuperGroupObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sharing.ShareEventLogger;
import sharing.ShareJsNotifier;

public class WeiboShareHandler implements WeiboShareSession {

  private Activity activity;
  private IWBAPI api;
  private String appKey;
  private String redirectUrl;
  private String scope;
  private String stateKey;
  private WeiboShareSessionListener callback;
  private boolean released = false;        //组件是否已被释放, 默认否

  private WeiboShareData shareData;            //上次数据
  private WbShareCallback shareCallback;
  private boolean retried;      //是否重试

  public WeiboShareHandler(Activity activity,
      String appKey, String authUrl, String scope, final String identifier) {
    this.activity = activity;
    this.appKey = appKey;
    this.redirectUrl = authUrl;
    this.scope = scope;
    // For identifier "main" this gives "main_weibo_sharing", and the saved-state key becomes
    // "weibo_sharing_key_last_datamain_weibo_sharing".
    this.stateKey = identifier + "_" + "weibo_sharing";

    // 创建微博SDK接口实例
    AuthInfo authInfo = new AuthInfo(activity, appKey, authUrl, scope);
    api = WBAPIFactory.createWBAPI(activity);
    api.registerApp(activity, authInfo);

    api.setLoggerEnable(true);

    shareCallback = new WbShareCallback() {
      @Override public void onComplete() {
        // A result with no pending share is ignored, so a repeated or late result is not reported
        // again.
        if (shareData == null) return;

        ShareEventLogger.logComplete(shareData);

        if (callback != null) {
          callback.onSuccess(shareData);
        }
        shareData = null;
      }

      @Override public void onError(UiError error) {
        // The empty defaults are used when the SDK passes no error. When it passes one,
        // String.valueOf turns its null fields into "null".
        String message = "";
        String detail = "";
        String code = "";
        if (error != null) {
          message = String.valueOf(error.errorMessage);
          detail = String.valueOf(error.errorDetail);
          code = String.valueOf(error.errorCode);
        }

        Log.e("WeiboSharing", String.format(Locale.getDefault(), "Weibo share error! " +
            "code: %s, msg: %s, detail: %s", code, message, detail));

        // The error is logged even without pending data but reported only when a share is pending.
        // The report joins code and message, so code 5 with message "x" gives "5-x".
        if (shareData == null) return;

        ShareJsNotifier.reportError(
            appKey,
            shareData, scope, stateKey, redirectUrl, retried, code + "-" + message,
            detail);

        if (callback != null) {
          callback.onFailure(shareData);
        }
        shareData = null;
      }

      @Override public void onCancel() {
        if (shareData == null) return;

        ShareEventLogger.logCancel(shareData);

        if (callback != null) {
          callback.onCancel(shareData);
        }

        shareData = null;
      }
    };
  }

  private String buildText(List<String> topics, String content, String link) {
    StringBuilder str = new StringBuilder();
    // Each topic is wrapped in hashes, with one space after the group: topics a and b with content
    // "hi" give "#a##b# hi". With no content, a link still gets a leading space.
    if (topics != null && !topics.isEmpty()) {
      for (String topic : topics) {
        str.append("#").append(topic).append("#");
      }
      str.append(" ");
    }
    if (!TextUtils.isEmpty(content)) str.append(content);
    if (!TextUtils.isEmpty(link)) {
      str.append(" ");
      // Only links starting with "www" get a scheme added; others, including links that already
      // carry one, are appended as is.
      if (link.startsWith("www")) str.append("https://");
      str.append(link);
    }
    return str.toString();
  }

  private ImageObject buildImage(Bitmap bitmap) {
    ImageObject imageObject = new ImageObject();
    imageObject.setImageData(bitmap);
    return imageObject;
  }

  private MultiImageObject buildMultiImage(List<Uri> uriList) {
    MultiImageObject multiImage = new MultiImageObject();
    // The list is copied, so later changes to the caller's list do not alter the message.
    multiImage.imageList = new ArrayList<>(uriList);
    return multiImage;
  }

  private SuperGroupObject buildSuperGroup(String name, String sec, String ext) {
    SuperGroupObject sgObj = new SuperGroupObject();
    sgObj.sgName = name;
    sgObj.secName = sec;
    sgObj.sgExtParam = ext;
    return sgObj;
  }

  private TextObject buildTextObject(String text, String title, String url) {
    TextObject textObject = new TextObject();
    textObject.text = text;
    textObject.title = title;
    textObject.actionUrl = url;
    return textObject;
  }

  @Override public synchronized void share(final WeiboShareData shareData) {
    if (released) {
      // A released handler reports the attempt with null for the retried flag and leaves the
      // pending data untouched.
      ShareJsNotifier.reportError(appKey, shareData, scope, stateKey, redirectUrl, null,
          "share_on_released", null);
      return;
    }

    // Stored before the install check, so when the client is missing the data stays pending until
    // a result callback clears it or another share replaces it.
    this.shareData = shareData;

    // 判断是否正常安装并配置微博客户端
    if (!isAvailable()) {
      if (callback != null) callback.onAppNotInstalled(shareData);
      Toast.makeText(activity, "请先安装微博", Toast.LENGTH_SHORT).show();
      return;
    }

    retried = false;

    Bitmap bitmap = shareData.getImgBitmap();
    List<Uri> uriList = shareData.getImgUriList();
    String text = buildText(shareData.getTopics(), shareData.getContent(), shareData.getLink());

    //构建消息
    WeiboMultiMessage weiboMsg = new WeiboMultiMessage();
    // A non-empty URI list wins over the bitmap, so at most one image form is attached.
    if (uriList != null && !uriList.isEmpty()) {
      weiboMsg.multiImageObject = buildMultiImage(uriList);
    } else if (bitmap != null) {
      weiboMsg.imageObject = buildImage(bitmap);
    }
    // The super group is attached only when its name is non-empty; section and extra may still be
    // null.
    if (!TextUtils.isEmpty(shareData.getSgName())) {
      weiboMsg.superGroupObject =
          buildSuperGroup(shareData.getSgName(), shareData.getSgSec(), shareData.getSgExt());
    }

    // The built text goes into text, while the raw content becomes the title and the raw link the
    // action URL.
    weiboMsg.textObject = buildTextObject(text, shareData.getContent(), shareData.getLink());

    //分享到微博客户端
    api.shareMessage(activity, weiboMsg, false);
  }

  @Override public synchronized boolean isAvailable() {
    if (released) return false;
    return api.isWBAppInstalled();
  }

  @Override public void setListener(WeiboShareSessionListener callback) {
    this.callback = callback;
  }

  @Override public synchronized void onNewIntent(Intent intent) {

  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // After release, the result is reported as an error with whatever data is pending, and the SDK
    // is not asked to parse it.
    if (released) {
      ShareJsNotifier.reportError(appKey, shareData, scope, stateKey, redirectUrl, retried,
          "share_return_on_released", null);
      return;
    }

    api.doResultIntent(data, shareCallback);
  }

  @Override public void onRestoreInstanceState(Bundle savedInstanceState) {
    String stateId = "weibo_sharing_key_last_data" + stateKey;
    // Needs a non-null bundle; when no entry exists, the current pending data is kept.
    if (savedInstanceState.containsKey(stateId)) {
      shareData = savedInstanceState.getParcelable(stateId);
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    String stateId = "weibo_sharing_key_last_data" + stateKey;
    // Saved only while a share is pending, so a completed or cancelled share is not restored.
    if (shareData != null) {
      outState.putParcelable(stateId, shareData);
    }
  }

  @Override public synchronized void release() {
    // Repeated calls do nothing; the api and the listener stay set.
    if (released) return;

    activity = null;
    shareCallback = null;
    released = true;
  }
}
