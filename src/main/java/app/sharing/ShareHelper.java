/*
 * Shares bitmaps to QQ, WeChat and Weibo through a share platform client obtained from the service
 * locator, and reports outcomes as toasts on the host activity. Each share method first has the
 * client's dialog store or compress the bitmap. Its callback then builds the platform's share data
 * and hands it to the matching handler. That handler's listener performs the actual SDK share in
 * onStart, and success, failure and cancel come back to the same listener. The host activity must
 * forward onActivityResult and onNewIntent, and call release when done.
 */
package app.sharing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.registry.ServiceLocator;
import sharing.BizLifecycle;
import sharing.ShareImageLoader;
import app.share.sdk.ShareSdkFacade;
import app.webshare.ShareImageHelper;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShare.QZoneShareListener;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareHelper;
import com.solvilix.biz.sharing.sdk.wechat.WechatImageShare;
import com.solvilix.biz.sharing.sdk.wechat.WechatShare.ShareCallback;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHelper;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareSession.WeiboShareSessionListener;

public class ShareHelper {

  /**
   * Created once in initShare. Every handler and the dialog used for bitmap work come from it.
   */
  private BizLifecycle shareClient;

  /**
   * Used only for toasts. It is assigned after the listeners are registered, and they use it only
   * when a share event arrives later.
   */
  private BizActivity activity;

  /**
   * Evaluates to 1048572 and is passed unchanged to compressBitmap in shareImageToWeibo.
   */
  private final int imageQuality = 1024 * 1024 - 4;

  /**
   * onStart is where the Weibo share really happens. Passing this listener to WeiboShareHelper
   * routes its results back to the other three methods.
   */
  private WeiboShareSessionListener weiboCallback = new WeiboShareSessionListener() {

    @Override
    public void onSuccess(WeiboShareData weiboShareData) {
      activity.showToast("分享成功");
    }

    @Override
    public void onFailure(WeiboShareData weiboShareData) {
      activity.showToast("分享失败");
    }

    @Override
    public void onStart(WeiboShareData weiboShareData) {
      WeiboShareHelper.share(this, weiboShareData);
    }

    @Override
    public void onCancel(WeiboShareData weiboShareData) {
      activity.showToast("分享取消");
    }
  };

  /**
   * Same pattern for QQ: onStart hands the data to QZoneShareHelper with this listener, and errors
   * show the SDK message.
   */
  private QZoneShareListener qqCallback = new QZoneShareListener() {

    @Override
    public void onError(QZoneShareData qqShareData, int code, String msg, String detail) {
      activity.showToast("分享失败:" + msg);
    }

    @Override
    public void onSuccess(QZoneShareData qqShareData) {
      activity.showToast("分享成功");
    }

    @Override
    public void onStart(QZoneShareData qqShareData) {
      QZoneShareHelper.share(this, qqShareData);
    }

    @Override
    public void onCancel(QZoneShareData qqShareData) {
      activity.showToast("分享取消");
    }
  };

  /**
   * Same pattern for WeChat. isTimeLine is carried through to WechatImageShare unchanged.
   */
  private ShareCallback wechatCallback = new ShareCallback() {

    @Override
    public void onError(WechatShareData wechatShareData, boolean isTimeLine, int code,
      String msg) {
      activity.showToast("分享失败:" + msg);
    }

    @Override
    public void onSuccess(WechatShareData wechatShareData, boolean isTimeLine) {
      activity.showToast("分享成功");
    }

    @Override
    public void onStart(WechatShareData wechatShareData, boolean isTimeLine) {
      WechatImageShare.share(this, wechatShareData, isTimeLine);
    }

    @Override
    public void onCancel(WechatShareData wechatShareData, boolean isTimeLine) {
      activity.showToast("分享取消");
    }
  };

  public ShareHelper(BizActivity activity) {
    initShare(activity);
  }

  /**
   * The listeners must be set on the handlers before any share call, or onStart would never
   * trigger the SDK share.
   */
  private void initShare(BizActivity activity) {
    ShareSdkFacade shareSdkFacade =
      ServiceLocator.getInstance().get(ShareSdkFacade.class);
    shareClient = shareSdkFacade.createSharePlatform(activity,
      "default_biz_name");
    shareClient.getWeiboHandler().setListener(weiboCallback);
    shareClient.getQqHandler().setListener(qqCallback);
    shareClient.getWechatHandler().setShareCallback(wechatCallback);
    this.activity = activity;
  }

  /**
   * QQ counts as available when its handler is ready, or when it is already in the middle of a
   * share.
   */
  public boolean isQQInstalled() {
    return shareClient.getQqHandler().isReady() || shareClient.getQqHandler().isSharing();
  }

  public boolean isWechatInstalled() {
    return shareClient.getWechatHandler().isReady();
  }

  /**
   * Forwarded so the SDKs can receive the results of the screens they launch.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    shareClient.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Forwarded so the platform client can handle callbacks that reach the activity as new intents.
   */
  public void onNewIntent(Intent intent) {
    shareClient.onNewIntent(intent);
  }

  public void release() {
    shareClient.release();
  }

  /**
   * Flow: availability check, then saveBitmap produces a URL, then QZoneShareData is built from
   * the title, URL and isTimeLine, then the handler shares it, and finally qqCallback.onStart runs
   * the SDK.
   */
  public void shareImageToQQ(Bitmap image, final String title, final boolean isTimeLine) {
    if (!isQQInstalled()) {
      this.activity.showToast("请安装QQ客户端");
      return;
    }
    // Saving happens before sharing because the QQ share data takes the saved image's URL, not the
    // Bitmap.
    shareClient.getDialog().saveBitmap(image, new ShareImageLoader.ImageUrlCallback() {
      @Override
      public void onFailure(Throwable error) {
        activity.showToast("分享失败:" + error.getMessage());
      }

      @Override
      public void onSuccess(String url) {
        QZoneShareData shareData = QZoneShareData.createImageShare(title, url, isTimeLine);
        shareClient.getQqHandler().share(shareData);
      }
    });
  }

  public void shareImageToWechat(Bitmap image, final boolean isTimeLine) {
    if (!isWechatInstalled()) {
      activity.showToast("请安装微信客户端");
      return;
    }
    shareClient.getDialog().saveBitmap(image, new ShareImageLoader.ImageUrlCallback() {

      @Override
      public void onFailure(Throwable error) {
        error.printStackTrace();
        activity.showToast("图片保存失败");
      }

      @Override
      public void onSuccess(String url) {
        // Turns the saved URL into a path WeChat can read, taking into account whether the handler
        // supports file providers. A null path ends the share with a save-failure toast.
        String path = ShareImageHelper.prepareShareImage(activity, url,
          shareClient.getWechatHandler().isFileProviderSupported());
        if (path == null) {
          activity.showToast("图片保存失败");
          return;
        }
        WechatShareData shareData = WechatShareData.createImageShare(path, isTimeLine);
        shareClient.getWechatHandler().share(shareData);
      }
    });
  }

  /**
   * Unlike the QQ and WeChat paths, there is no availability check. The bitmap is compressed to
   * bytes and decoded back into a Bitmap before WeiboShareData is built.
   */
  public void shareImageToWeibo(Bitmap image, final String title, final String summaryText) {
    shareClient.getDialog().compressBitmap(image, imageQuality,
      new ShareImageLoader.ImageBytesCallback() {
        @Override
        public void onFailure(Throwable error) {
          activity.showToast("分享失败:" + error.getMessage());
        }

        @Override
        public void onSuccess(byte[] bytes) {
          Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
          // The first argument is an empty string. The title and summary are passed through as
          // given.
          WeiboShareData shareData = WeiboShareData.create("", title, summaryText, bitmap);
          shareClient.getWeiboHandler().share(shareData);
        }
      });
  }
}
