/*
 * Full-screen dialog offering share targets for a quote poster image. A tap on a target logs the
 * share, starts the matching flow and dismisses the dialog right away. The WeChat and QQ flows
 * download the image from the ShareSource's URL, decode it off the main thread and hand it back on
 * the main thread, while the Weibo flow uses the ShareSource's cached bitmap. Successful flows end
 * in showShareImage, which sends the bitmap to the ShareHelper call for the chosen type, and
 * failures are reported through ShareSource.showError. setShareSource must be called before any
 * tap, and setQuote before a Weibo share, because those paths read them.
 */
package app.quote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.quote.sdk.Quote;
import com.trello.rxlifecycle.ActivityEvent;

import app.net.api.FileDownloadRepository;
import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceIds;
import app.resource2.ResourceStyle;
import app.sharing.DailyQuoteTracker;
import app.sharing.ShareHelper;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import ui.RespErrorHandler;

import rx.functions.Func1;

import logging.FileLogger;

public class DailyQuoteShareDialog extends Dialog implements View.OnClickListener {

  private Context context;
  /**
   * Share target codes passed to showShareImage; only the comparisons in that method give them
   * meaning.
   */
  private static int TYPE_WEIBO = 1;
  private static int TYPE_MOMENTS = 2;
  private static int TYPE_WECHAT = 3;
  private static int TYPE_QZONE = 4;
  private static int TYPE_QZONE_SAVE = 5;
  private ShareHelper shareHelper;
  private ShareSource shareSource;
  private Quote quote;
  /**
   * Text attached to Weibo and QQ shares; only shareToWeibo updates it, so QQ shares use the
   * initial value unless a Weibo share ran earlier on this instance.
   */
  private String shareText = "";

  public interface ShareSource {
    Bitmap getCachedBitmap();

    String getShareText();

    BizActivity getActivity();

    void showLoading();

    void hideLoading();

    void showError();

    String getImageUrl();
  }

  public DailyQuoteShareDialog(Context context, ShareHelper shareHelper) {
    super(context, ResourceStyle.SolvilixBase_Dialog_NoTitle);
    this.context = context;
    this.shareHelper = shareHelper;
  }

  private void showShareImage(Bitmap source, int type) {

    // Without an activity nothing is shared and no loading state is shown.
    if (shareSource == null || shareSource.getActivity() == null) {
      return;
    }

    // The ShareHelper calls are made synchronously between showLoading and hideLoading; the WeChat
    // boolean picks chat (true) or Moments (false), and the QQ third argument picks the save
    // variant.
    shareSource.showLoading();
    if (type == TYPE_WECHAT) {
      shareHelper.shareImageToWechat(source, true);
    } else if (type == TYPE_MOMENTS) {
      shareHelper.shareImageToWechat(source, false);
    } else if (type == TYPE_WEIBO) {
      // Reads quote.shareUrls, so setQuote must have been called before a Weibo share.
      shareHelper.shareImageToWeibo(source, shareText, quote.shareUrls.weibo);
    } else if (type == TYPE_QZONE) {
      shareHelper.shareImageToQQ(source, shareText, false);
    } else if (type == TYPE_QZONE_SAVE) {
      shareHelper.shareImageToQQ(source, shareText, true);
    }
    shareSource.hideLoading();
  }

  private void loadAndShareQzone(final boolean saveToAlbum) {

    if (shareSource == null) {
      return;
    } else {

      // decodeStream runs on the io scheduler, and a decoding exception is logged with the URL and
      // becomes a null bitmap instead of an error. Results arrive on the main thread, and binding
      // to the activity's DESTROY event ends the subscription if the activity is destroyed first.
      FileDownloadRepository.getInstance(shareSource.getActivity())
          .downloadFileChecked(shareSource.getImageUrl(), "image/*")
          .flatMap(new Func1<ResponseBody, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call(ResponseBody responseBody) {
              Bitmap bmap = null;
              try {
                bmap = BitmapFactory.decodeStream(responseBody.byteStream());
              } catch (Exception e) {
                FileLogger.error("dailyPoster",
                    e.getClass().getName() + ",Url:" + shareSource.getImageUrl());
              }
              return Observable.just(bmap);
            }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(shareSource.getActivity().bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe(new SBRespHandler<Bitmap>() {
                       @Override
                       public void onSuccess(Bitmap bitmap) {
                         // A null bitmap from a failed or unreadable decode is reported in the
                         // same way as a download failure.
                         if (bitmap != null) {
                           // onClick passes false, which selects TYPE_QZONE.
                           if (saveToAlbum) {
                             showShareImage(bitmap, TYPE_QZONE_SAVE);
                           } else {
                             showShareImage(bitmap, TYPE_QZONE);
                           }
                         } else {
                           shareSource.showError();
                         }
                       }

                       @Override
                       public void onFailure(RespException e) {
                         shareSource.showError();
                       }
                     }
          );
    }
  }

  private void loadAndShareWechat(final boolean isChat) {

    if (shareSource == null) {
      return;
    }

    // When WeChat is not installed, a toast is shown and no download starts.
    if (!shareHelper.isWechatInstalled()) {
      RespErrorHandler.showToast("");
      return;
    } else {
      FileDownloadRepository.getInstance(shareSource.getActivity())
          .downloadFileChecked(shareSource.getImageUrl(), "image/*")
          .flatMap(new Func1<ResponseBody, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call(ResponseBody responseBody) {
              Bitmap bmap = null;
              try {
                bmap = BitmapFactory.decodeStream(responseBody.byteStream());
              } catch (Exception e) {
                FileLogger.error("dailyPoster",
                    e.getClass().getName() + ",Url:" + shareSource.getImageUrl());
              }
              return Observable.just(bmap);
            }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(shareSource.getActivity().bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe(new SBRespHandler<Bitmap>() {
                       @Override
                       public void onSuccess(Bitmap bitmap) {
                         if (bitmap != null) {
                           // isChat true sends the image to a WeChat chat; false sends it to
                           // Moments.
                           if (isChat) {
                             showShareImage(bitmap, TYPE_WECHAT);
                           } else {
                             showShareImage(bitmap, TYPE_MOMENTS);
                           }
                         } else {
                           shareSource.showError();
                         }
                       }

                       @Override
                       public void onFailure(RespException e) {
                         shareSource.showError();
                       }
                     }
          );
    }
  }

  private void shareToWeibo() {

    if (shareSource == null) {
      return;
    } else {
      // Weibo uses the bitmap the source already holds, with no download, and refreshes shareText
      // from the source first so showShareImage sends the current text.
      Bitmap posterBitmap = shareSource.getCachedBitmap();
      shareText = shareSource.getShareText();

      if (posterBitmap != null) {
        showShareImage(posterBitmap, TYPE_WEIBO);
      } else {
        shareSource.showError();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ActivityLayoutIds.biz_quote_layout_daily_quote_share);
    // Listening on the content root means a tap outside the icons reaches onClick, matches no
    // branch and only dismisses.
    findViewById(android.R.id.content).setOnClickListener(this);
    findViewById(ResourceIds.img_share_dialog_wechat).setOnClickListener(this);
    findViewById(ResourceIds.img_share_dialog_wechat_moments).setOnClickListener(this);
    findViewById(ResourceIds.img_share_dialog_weibo).setOnClickListener(this);
    findViewById(ResourceIds.img_share_dialog_qzone).setOnClickListener(this);
  }

  public void setShareSource(ShareSource source) {
    this.shareSource = source;
  }

  public void setQuote(Quote quote) {
    this.quote = quote;
  }

  @Override
  public void show() {
    super.show();
    // Both dimensions match the parent so the layout covers the whole screen and receives those
    // outside taps.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Each branch logs the share and starts its flow; downloads continue after the dismiss below,
    // and their results go through shareSource rather than this dialog.
    if (v.getId() == ResourceIds.img_share_dialog_wechat) {
      DailyQuoteTracker.logShare(getContext(), "");
      loadAndShareWechat(true);
    } else if (v.getId() == ResourceIds.img_share_dialog_wechat_moments) {
      DailyQuoteTracker.logShare(getContext(), "");
      loadAndShareWechat(false);
    } else if (v.getId() == ResourceIds.img_share_dialog_weibo) {
      DailyQuoteTracker.logShare(getContext(), "");
      shareToWeibo();
    } else if (v.getId() == ResourceIds.img_share_dialog_qzone) {
      DailyQuoteTracker.logShare(getContext(), "QQ");
      loadAndShareQzone(false);
    }
    // Runs for every click, including a background tap that matches no branch.
    dismiss();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
