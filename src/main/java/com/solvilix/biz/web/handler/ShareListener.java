/*
 * Adds native sharing to a web view page: it shows or hides a share button depending on share
 * metadata the page reports through a JavaScript interface, and opens a channel picker when the
 * button is clicked or the page navigates to the share scheme URL. Picking a channel re-reads the
 * page metadata, fetches short URLs off the main thread, notifies every registered ShareCallback,
 * and then sends one of four kinds of share: clipboard copy, WeChat mini program, page image or
 * link. The channel manager, snapshot helper and page image loader are built in the constructor
 * and shared by all of these paths. Host lifecycle events are forwarded to them. onCreate must run
 * before a page finishes loading or a share starts, because it supplies the web view those paths
 * read.
 */
package com.solvilix.biz.web.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.error.ErrorHandler;
import com.solvilix.biz.common.model.ShortUrls;
import com.solvilix.biz.sharing.sdk.ShareSdkService;
import com.solvilix.biz.sharing.sdk.core.ImageHelper.BitmapCallback;
import com.solvilix.biz.sharing.sdk.core.ImageHelper.ByteArrayCallback;
import com.solvilix.biz.sharing.sdk.core.ShareChannelManager;
import com.solvilix.biz.sharing.sdk.dialog.ShareDialog;
import com.solvilix.biz.sharing.sdk.dialog.ShareDialog.ShareDialogListener;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.qq.callback.QZoneShareCallback;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareCallbacks.WechatMiniProgramCallback;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareCallbacks.WechatShareCallback;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareMiniProgram;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.biz.sharing.sdk.weibo.callback.WeiboShareCallback;
import com.solvilix.biz.web.WebViewShareMetadata;
import com.solvilix.biz.web.WebViewShareMetadataHelper;
import com.solvilix.biz.web.handler.image.PageImageCallback;
import com.solvilix.biz.web.handler.image.PageImageLoader;
import com.solvilix.biz.web.handler.share.ShareImageSaver;
import com.solvilix.biz.web.host.WebViewHost;
import com.solvilix.biz.web.host.WebViewHost.WebViewHostCallback;
import com.solvilix.biz.web.snapshot.SnapshotHelper;
import com.solvilix.biz.webview.R;
import com.solvilix.lib.anr.mt.MethodTrace;
import com.solvilix.lib.webview.core.ResultCallback;
import com.solvilix.lib.webview.core.WebViewCore;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action0;

/**
 * One instance serves one web view host: the channel manager and helpers are created in the
 * constructor, and the dialog is created on first use and then reused for every later share in
 * that host.
 */
@SuppressWarnings("unused")
public class ShareListener extends WebViewListenerAdapter {

    private final Pattern sharePattern = Pattern.compile("^solvilix.native.app://webview/share");

    /**
     * Cast from the host's activity and used for loading and progress dialogs, toasts, and binding
     * the short URL request to the activity lifecycle.
     */
    private BizActivity activity;

    // 分享按钮
    private View shareView;
    // 分享渠道选择弹窗
    private ShareDialog shareDialog;
    // 是否支持分享
    private boolean shareEnabled = true;
    // 分享资源管理
    private ShareChannelManager shareManager;
    // 保存快照
    private SnapshotHelper snapshotHelper;
    /**
     * Loads the page image for image shares; registerShareCallbacks resets it before each share.
     */
    private PageImageLoader pageImageLoader;

    // 分享相关元数据
    private WebViewShareMetadataHelper metadataHelper;
    /**
     * Stays null until onCreate runs; onPageFinished and the whole share flow dereference it
     * without a null check.
     */
    private WebViewCore webView;

    /**
     * The field initializers for the four share callbacks run before this body, so
     * registerShareCallbacks below already finds them non-null.
     */
    protected ShareListener(WebViewHost webViewHost) {
        super(webViewHost);

        MethodTrace.enter(19603);

        // Used here only to build the channel manager; showShareDialog looks the service up again
        // when it first builds the dialog.
        ShareSdkService shareService = ServiceManager.getInstance().getService(ShareSdkService.class);
        // Throws ClassCastException if the host activity is not a BizActivity.
        activity = (BizActivity) webViewHost.getActivity();
        // The share button is optional; when the layout lacks it, no click listener is set and
        // setShareButtonVisible skips the visibility change.
        shareView = webViewHost.getViewFinder().findView(R.id.share);
        if (shareView != null) {
            shareView.setOnClickListener(new View.OnClickListener() {
                {
                    MethodTrace.enter(19533);
                    MethodTrace.exit(19533);
                }

                @Override
                public void onClick(View v) {
                    MethodTrace.enter(19534);
                    onShareClick();
                    // The click is also reported to the analytics auto-track helper after the
                    // dialog has been requested.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    MethodTrace.exit(19534);
                }
            });
        }

        // Metadata outcomes drive the button: a successful read shows it and a failed one hides
        // it. Both go through setShareButtonVisible, which posts the change to the main thread, so
        // these callbacks may arrive on any thread.
        metadataHelper = new WebViewShareMetadataHelper(activity, new WebViewShareMetadataHelper.ShareCallback() {
            {
                MethodTrace.enter(19559);
                MethodTrace.exit(19559);
            }

            @Override
            public void onSuccess() {
                MethodTrace.enter(19560);
                setShareButtonVisible(true);
                MethodTrace.exit(19560);
            }

            @Override
            public void onFailure() {
                MethodTrace.enter(19561);
                setShareButtonVisible(false);
                MethodTrace.exit(19561);
            }
        });

        // requestCode is a final field with a constant initializer, so its value is already set
        // here even though it is declared at the end of the class.
        snapshotHelper = new SnapshotHelper(activity, requestCode);
        // Built after the snapshot helper because it is given that helper to load page images.
        pageImageLoader = new PageImageLoader(activity, snapshotHelper);

        // Must exist before registerShareCallbacks and the host callback below, since both call
        // into it.
        shareManager = shareService.createChannelManager(activity, "webview_share_v1");

        // Needs both shareManager and pageImageLoader, so it has to come after the two lines that
        // create them.
        registerShareCallbacks();
        // Forwards activity lifecycle events that the share channels need, such as results
        // returned from another app and saved state across recreation.
        mWebViewHost.addHostCallback(new WebViewHostCallback() {
            {
                MethodTrace.enter(19562);
                MethodTrace.exit(19562);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                MethodTrace.enter(19563);
                // Every result goes to both the channel manager and the snapshot helper; nothing
                // here filters by request code.
                shareManager.onActivityResult(requestCode, resultCode, data);
                snapshotHelper.onActivityResult(requestCode, resultCode, data);
                MethodTrace.exit(19563);
            }

            @Override
            public void onNewIntent(Intent intent) {
                MethodTrace.enter(19564);
                shareManager.onNewIntent(intent);
                MethodTrace.exit(19564);
            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {
                MethodTrace.enter(19565);
                shareManager.onRestoreInstanceState(savedInstanceState);
                MethodTrace.exit(19565);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                MethodTrace.enter(19566);
                shareManager.onSaveInstanceState(outState);
                MethodTrace.exit(19566);
            }
        });

        MethodTrace.exit(19603);
    }

    @Override
    public void onCreate(WebViewCore webView, Bundle savedInstanceState) {
        MethodTrace.enter(19604);
        // Stores the web view for later metadata fetches and for reading page URLs at share time.
        this.webView = webView;
        // The inner JSObject is tied to this metadataHelper, so page scripts calling the
        // "jsobject" interface update the same helper that the button and share flow read.
        webView.addJavascriptInterface(metadataHelper.new JSObject(), "jsobject");
        MethodTrace.exit(19604);
    }

    @Override
    public void onDestroy() {
        MethodTrace.enter(19605);
        // The superclass cleanup runs first, then the channel manager is released; no share should
        // be started on this listener afterwards.
        super.onDestroy();
        shareManager.release();
        MethodTrace.exit(19605);
    }

    @Override
    public boolean checkNativeCall(String url) {
        MethodTrace.enter(19606);
        // The pattern is anchored at the start, so find() accepts any URL that begins with the
        // share prefix, for example the prefix followed by "?from=page".
        boolean shareAction = sharePattern.matcher(url).find();
        MethodTrace.exit(19606);
        return shareAction;
    }

    @Override
    public void onPageStarted(String url) {
        MethodTrace.enter(19607);
        super.onPageStarted(url);
        MethodTrace.exit(19607);
    }

    @Override
    public void onPageFinished(String url) {
        MethodTrace.enter(19608);
        // A null callback means the result reaches only the metadataHelper's ShareCallback, which
        // shows or hides the share button for the new page.
        metadataHelper.fetchShareMetas(webView, null);
        MethodTrace.exit(19608);
    }

    @Override
    public boolean onUrlLoading(String url) {
        MethodTrace.enter(19609);
        // Returning true consumes a share-scheme navigation so the web view does not try to load
        // it; any other URL returns false and loads normally.
        if (sharePattern.matcher(url).find()) {
            showShareDialog();
            MethodTrace.exit(19609);
            return true;
        }
        MethodTrace.exit(19609);
        return false;
    }

    private void showShareDialog() {
        MethodTrace.enter(19610);
        // The dialog is built once with a default list of four channels and with the availability
        // of each sharer as it is at that moment.
        if (shareDialog == null) {

            // 渠道编号: 4 微博, 8 QQ, 2 微信好友, 1 微信朋友圈
            List<Integer> channelIds = new ArrayList<>();
            channelIds.add(4);
            channelIds.add(8);
            channelIds.add(2);
            channelIds.add(1);

            shareDialog = ServiceManager.getInstance().getService(ShareSdkService.class).createShareDialog(activity, channelIds,
                    new ShareDialogListener() {
                        {
                            MethodTrace.enter(19567);
                            MethodTrace.exit(19567);
                        }

                        @Override
                        public void onChannelSelected(int channelId) {
                            MethodTrace.enter(19568);
                            fetchShareUrlsAndShare(channelId);
                            MethodTrace.exit(19568);
                        }
                    },
                    shareManager.getWechatSharer().isAvailable(),
                    shareManager.getQZoneSharer().isAvailable(),
                    shareManager.getWeiboSharer().isAvailable());
        }

        // When the page lists channels, they replace the dialog's channels and availability is
        // re-checked. On null, the dialog keeps whatever list it already has: the default four, or
        // the list from an earlier call.
        List<Integer> channelIds = getChannelIds();
        if (channelIds != null) {
            shareDialog.updateChannels(channelIds,
                    shareManager.getWechatSharer().isAvailable(),
                    shareManager.getQZoneSharer().isAvailable(),
                    shareManager.getWeiboSharer().isAvailable()
            );
        }

        shareDialog.show();
        MethodTrace.exit(19610);
    }

    @SuppressWarnings("ConstantConditions")
    private List<Integer> getChannelIds() {
        MethodTrace.enter(19611);
        if (metadataHelper.getMetadata() == null || metadataHelper.getMetadata().getChannels() == null) {
            MethodTrace.exit(19611);
            return null;
        }
        // 只显示要显示的渠道
        List<Integer> channelIds = new ArrayList<>();
        for (String channel : metadataHelper.getMetadata().getChannels()) {
            if (TextUtils.equals(channel, "weibo")) {
                channelIds.add(4);
            } else if (TextUtils.equals(channel, "wechat_friends")) {
                channelIds.add(2);
            } else if (TextUtils.equals(channel, "wechat_moments")) {
                channelIds.add(1);
            } else if (TextUtils.equals(channel, "qq")) {
                channelIds.add(8);
            }
        }
        MethodTrace.exit(19611);
        return channelIds;
    }

    /**
     * Metadata is fetched again at the moment of sharing, so the share uses the page's current
     * values rather than those read when the page finished loading.
     */
    private void fetchShareUrlsAndShare(final int channel) {

        MethodTrace.enter(19612);
        // This loading dialog stays open through both asynchronous steps; every outcome below
        // closes it with dismissProgressDialog.
        activity.showLoadingDialog();
        metadataHelper.fetchShareMetas(webView, new ResultCallback() {

            {
                MethodTrace.enter(19573);
                MethodTrace.exit(19573);
            }

            @Override
            public void onResult(Object o) {
                MethodTrace.enter(19575);
                // The script result is only cast to String; handleResult ignores it and reads the
                // parsed metadata from metadataHelper instead.
                handleResult((String) o);
                MethodTrace.exit(19575);
            }

            public void handleResult(String result) {
                MethodTrace.enter(19574);
                final WebViewShareMetadata metadata = metadataHelper.getMetadata();
                // A missing metadata object stops the flow here, closing the loading dialog and
                // showing an initialization error toast.
                if (metadata == null) {
                    activity.dismissProgressDialog();
                    Toast.makeText(activity, "分享数据初始化错误", Toast.LENGTH_SHORT).show();
                    MethodTrace.exit(19574);
                    return;
                }

                // The short URLs are fetched on the Schedulers.io() scheduler and delivered on the main
                // thread. The subscription is bound to the activity's DESTROY event, so neither
                // callback runs once the activity is gone.
                metadata.fetchShareUrls(activity)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SBRespHandler<ShortUrls>() {

                            {
                                MethodTrace.enter(19569);
                                MethodTrace.exit(19569);
                            }

                            @Override
                            public void onSuccess(ShortUrls data) {
                                MethodTrace.enter(19572);
                                handleShortUrls(data);
                                MethodTrace.exit(19572);
                            }

                            public void handleShortUrls(final ShortUrls annotatedShortUrls) {
                                MethodTrace.enter(19570);
                                // The dialog is dismissed before sharing because the share paths
                                // open their own progress dialogs where needed.
                                activity.dismissProgressDialog();
                                shareWithUrls(channel, metadata, annotatedShortUrls);
                                MethodTrace.exit(19570);
                            }

                            @Override
                            public void onFailure(RespException error) {
                                MethodTrace.enter(19571);
                                // A failed short URL request ends the flow; ErrorHandler reports
                                // the error and no share callback is notified.
                                activity.dismissProgressDialog();
                                ErrorHandler.handle(error);
                                MethodTrace.exit(19571);
                            }

                        });

                MethodTrace.exit(19574);
            }
        });
        MethodTrace.exit(19612);
    }

    private void shareWithUrls(int channel, WebViewShareMetadata metadata, final ShortUrls annotatedShortUrls) {

        MethodTrace.enter(19613);
        // Puts this listener's callbacks back on every sharer and resets the page image loader
        // before each share starts.
        registerShareCallbacks();

        // getOriginalUrl supplies the value passed as snapshotUrl and getUrl the value passed as
        // originUrl.
        String snapshotUrl = webView.getOriginalUrl();
        String originUrl = webView.getUrl();

        // 通知监听方时使用的渠道编号与弹窗中的不同
        int channelId = -1;
        String shareUrl = null;

        switch (channel) {
            case 1:
                shareUrl = annotatedShortUrls.wechat;
                channelId = 5;
                break;
            case 2:
                shareUrl = annotatedShortUrls.wechatUser;
                channelId = 1;
                break;
            case 4:
                shareUrl = annotatedShortUrls.weibo;
                channelId = 13;
                break;
            case 8:
                shareUrl = annotatedShortUrls.qzone;
                channelId = 9;
                break;
            case 16:
                shareUrl = annotatedShortUrls.solvilix;
                channelId = 17;
                break;
        }
        // 通知分享事件
        notifyShareListeners(channelId, originUrl, snapshotUrl, shareUrl);

        // The checks run in a fixed order: a clipboard copy for 16, a mini program for WeChat
        // friends with an open id, an image share when the page sets an image type, and otherwise
        // a link share. A page with both an open id and an image type shares a mini program to
        // channel 2.
        if (channel == 16) {
            copyToClipboard(annotatedShortUrls.solvilix);
        } else if (isWechatMiniProgramShare(channel, metadata)) {
            shareWechatMiniProgram(metadata, annotatedShortUrls);
        } else if (hasPageImgType(metadata)) {
            shareImage(channel, metadata, annotatedShortUrls);
        } else {
            shareLinkOrImage(channel, metadata, annotatedShortUrls);
        }
        MethodTrace.exit(19613);
    }

    /**
     * Any non-empty page image type selects the image path; the type string itself is handed to
     * PageImageLoader.
     */
    private boolean hasPageImgType(WebViewShareMetadata metadata) {
        MethodTrace.enter(19614);
        //noinspection ConstantConditions
        boolean hasPageImgType = !(TextUtils.isEmpty(metadata.getPageImgType()));
        MethodTrace.exit(19614);
        return hasPageImgType;
    }

    /**
     * Only dialog channel 2 can become a mini program share; channel 1 with the same metadata goes
     * on to the image or link checks.
     */
    private boolean isWechatMiniProgramShare(int channel, WebViewShareMetadata metadata) {
        MethodTrace.enter(19615);
        boolean isWechatMiniProgramShare = channel == 2
                //noinspection ConstantConditions
                && !TextUtils.isEmpty(metadata.getWxmpOpenId());
        MethodTrace.exit(19615);
        return isWechatMiniProgramShare;
    }

    /**
     * Dialog channel numbers not handled here (anything but 16, 8, 4, 2, 1) do nothing and show no
     * message.
     */
    private void shareLinkOrImage(final int channelId,
                                  final WebViewShareMetadata metadata,
                                  final ShortUrls annotatedShortUrls) {
        MethodTrace.enter(19616);
        if (channelId == 16) {
            copyToClipboard(annotatedShortUrls.solvilix);
        } else if (channelId == 8) {
            // The QQ link share receives the share image URL directly, with no local loading or
            // progress dialog.
            QZoneShareData data = QZoneShareData.createLinkShare(
                    metadata.getTitle(),
                    metadata.getDesc(),
                    annotatedShortUrls.qzone,
                    metadata.getShareImg(),
                    true
            );
            shareManager.getQZoneSharer().share(data);
        } else if (channelId == 4) {
            // Weibo gets the full loaded bitmap with no compression, unlike the WeChat branches
            // below.
            activity.showProgressDialog("正在获取图片");
            shareManager.getImageHelper().loadBitmap(metadata.getShareImg(), new BitmapCallback() {
                {
                    MethodTrace.enter(19576);
                    MethodTrace.exit(19576);
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    MethodTrace.enter(19577);
                    activity.dismissProgressDialog();
                    WeiboShareData data = WeiboShareData.create(
                            metadata.getWeiboTopic(),
                            metadata.getTitle(),
                            annotatedShortUrls.weibo,
                            bitmap);
                    shareManager.getWeiboSharer().share(data);
                    MethodTrace.exit(19577);
                }

                @Override
                public void onFailure(Throwable error) {
                    MethodTrace.enter(19578);
                    activity.dismissProgressDialog();
                    activity.showToast(error.getMessage());
                    MethodTrace.exit(19578);
                }
            });
        } else if (channelId == 2) {
            activity.showProgressDialog("正在获取图片");
            shareManager.getImageHelper().loadBitmap(metadata.getShareImg(), new BitmapCallback() {
                {
                    MethodTrace.enter(19582);
                    MethodTrace.exit(19582);
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    MethodTrace.enter(19583);
                    // The bitmap is compressed with a target of 32 * 1024 = 32768 bytes for the
                    // thumbnail. The progress dialog stays up until compression succeeds or fails.
                    shareManager.getImageHelper().compress(bitmap, 32 * 1024, new ByteArrayCallback() {
                        {
                            MethodTrace.enter(19579);
                            MethodTrace.exit(19579);
                        }

                        @Override
                        public void onSuccess(byte[] thumbData) {
                            MethodTrace.enter(19580);
                            activity.dismissProgressDialog();
                            // This is the same as the channel 1 branch except that it uses the
                            // wechatUser short URL and passes true as the last argument, where
                            // channel 1 passes false.
                            WechatShareData data = WechatShareData.createLinkShare(
                                    metadata.getTitle(),
                                    metadata.getDesc(),
                                    annotatedShortUrls.wechatUser,
                                    thumbData,
                                    true
                            );
                            shareManager.getWechatSharer().share(data);
                            MethodTrace.exit(19580);
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            MethodTrace.enter(19581);
                            activity.dismissProgressDialog();
                            activity.showToast(error.getMessage());
                            MethodTrace.exit(19581);
                        }
                    });
                    MethodTrace.exit(19583);
                }

                @Override
                public void onFailure(Throwable error) {
                    MethodTrace.enter(19584);
                    activity.dismissProgressDialog();
                    activity.showToast(error.getMessage());
                    MethodTrace.exit(19584);
                }
            });
        } else if (channelId == 1) {
            activity.showProgressDialog("正在获取图片");
            shareManager.getImageHelper().loadBitmap(metadata.getShareImg(), new BitmapCallback() {
                {
                    MethodTrace.enter(19588);
                    MethodTrace.exit(19588);
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    MethodTrace.enter(19589);
                    shareManager.getImageHelper().compress(bitmap, 32 * 1024, new ByteArrayCallback() {
                        {
                            MethodTrace.enter(19585);
                            MethodTrace.exit(19585);
                        }

                        @Override
                        public void onSuccess(byte[] thumbData) {
                            MethodTrace.enter(19586);
                            activity.dismissProgressDialog();
                            // Uses the wechat short URL with false as the last argument; the rest
                            // matches the channel 2 branch.
                            WechatShareData data = WechatShareData.createLinkShare(
                                    metadata.getTitle(),
                                    metadata.getDesc(),
                                    annotatedShortUrls.wechat,
                                    thumbData,
                                    false
                            );
                            shareManager.getWechatSharer().share(data);
                            MethodTrace.exit(19586);
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            MethodTrace.enter(19587);
                            activity.dismissProgressDialog();
                            activity.showToast(error.getMessage());
                            MethodTrace.exit(19587);
                        }
                    });
                    MethodTrace.exit(19589);
                }

                @Override
                public void onFailure(Throwable error) {
                    MethodTrace.enter(19590);
                    activity.dismissProgressDialog();
                    activity.showToast(error.getMessage());
                    MethodTrace.exit(19590);
                }
            });
        }
        MethodTrace.exit(19616);
    }

    private void shareImage(final int channelId,
                            final WebViewShareMetadata metadata,
                            final ShortUrls annotatedShortUrls) {
        MethodTrace.enter(19617);
        // Starts from the single page image. When a per-channel set exists, channels 8, 4, 2 and 1
        // take their own entry, and that entry replaces pageImg even if it is null. Other channels
        // keep pageImg.
        String url = metadata.getPageImg();
        if (metadata.getPageImgs() != null) {
            if (channelId == 8) {
                url = metadata.getPageImgs().qzone;
            } else if (channelId == 4) {
                url = metadata.getPageImgs().weibo;
            } else if (channelId == 2) {
                url = metadata.getPageImgs().wechatUser;
            } else if (channelId == 1) {
                url = metadata.getPageImgs().wechat;
            }
        }
        // The progress dialog appears only if the loader calls onStart, but onSuccess and
        // onFailure dismiss it either way.
        pageImageLoader.load(metadata.getPageImgType(), url, new PageImageCallback() {
            {
                MethodTrace.enter(19591);
                MethodTrace.exit(19591);
            }

            @Override
            public void onStart() {
                MethodTrace.enter(19592);
                activity.showProgressDialog("正在获取分享图片");
                MethodTrace.exit(19592);
            }

            @Override
            public void onSuccess(final File file, final Bitmap bitmap) {
                MethodTrace.enter(19593);
                activity.dismissProgressDialog();
                if (channelId == 16) {
                    copyToClipboard(annotatedShortUrls.solvilix);
                } else if (channelId == 8) {
                    // The QQ image share needs a file path, so the bitmap is saved first; a null
                    // path shows a save failure toast and no share is sent.
                    String path = ShareImageSaver.saveBitmap(activity, bitmap);
                    if (null == path) {
                        activity.showToast("图片保存失败");
                        MethodTrace.exit(19593);
                        return;
                    }
                    QZoneShareData data = QZoneShareData.createImageShare(
                            metadata.getTitle(),
                            path,
                            true
                    );
                    shareManager.getQZoneSharer().share(data);
                } else if (channelId == 4) {
                    // Weibo gets the loaded bitmap together with the topic, title and weibo short
                    // URL, the same fields as the link share.
                    WeiboShareData data = WeiboShareData.create(
                            metadata.getWeiboTopic(),
                            metadata.getTitle(),
                            annotatedShortUrls.weibo,
                            bitmap
                    );
                    shareManager.getWeiboSharer().share(data);
                } else if (channelId == 2) {
                    // Both WeChat image shares pass the bitmap itself: true for channel 2 and
                    // false for channel 1, matching the flags used in the link shares.
                    WechatShareData data = WechatShareData.createImageShare(bitmap, true);
                    shareManager.getWechatSharer().share(data);
                } else if (channelId == 1) {
                    WechatShareData data = WechatShareData.createImageShare(bitmap, false);
                    shareManager.getWechatSharer().share(data);
                }
                MethodTrace.exit(19593);
            }

            @Override
            public void onFailure(Throwable error) {
                MethodTrace.enter(19594);
                activity.dismissProgressDialog();
                activity.showToast(error.getMessage());
                MethodTrace.exit(19594);
            }
        });
        MethodTrace.exit(19617);
    }

    // 复制到剪贴板
    private void copyToClipboard(String url) {
        MethodTrace.enter(19618);
        if (shareManager.copyToClipboard(activity, url)) {
            activity.showToast("已经复制到剪切板");
        } else {
            activity.showToast("复制失败. url:" + url);
        }
        MethodTrace.exit(19618);
    }

    private void shareWechatMiniProgram(WebViewShareMetadata metadata, ShortUrls annotatedShortUrls) {

        MethodTrace.enter(19619);
        // Each display field falls back to the general share metadata when its mini program
        // version is empty: title to getTitle, description to getDesc, thumbnail to getShareImg.
        final String openId = metadata.getWxmpOpenId();
        final int openType = metadata.getWxmpOpenType();
        final String path = metadata.getWxmpPath();
        // The wechatUser short URL is what the mini program payload receives as its user name.
        final String userName = annotatedShortUrls.wechatUser;
        final String title = TextUtils.isEmpty(metadata.getWxmpTitle()) ?
                metadata.getTitle() : metadata.getWxmpTitle();
        final String description = TextUtils.isEmpty(metadata.getWxmpDescription()) ?
                metadata.getDesc() : metadata.getWxmpDescription();

        String thumb = TextUtils.isEmpty(metadata.getWxmpThumb()) ?
                metadata.getShareImg() : metadata.getWxmpThumb();

        activity.showProgressDialog("正在获取分享图片");
        // 获取分享图片, 并压缩
        shareManager.getImageHelper().loadBitmap(thumb, new BitmapCallback() {
            {
                MethodTrace.enter(19538);
                MethodTrace.exit(19538);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                MethodTrace.enter(19539);
                // The mini program thumbnail target is 96 * 1024 = 98304 bytes, three times the
                // 32768 used for link thumbnails.
                shareManager.getImageHelper().compress(bitmap, 96 * 1024, new ByteArrayCallback() {

                    {
                        MethodTrace.enter(19535);
                        MethodTrace.exit(19535);
                    }

                    @Override
                    public void onSuccess(byte[] thum) {
                        MethodTrace.enter(19536);
                        activity.dismissProgressDialog();
                        WechatShareMiniProgram miniProgram = WechatShareMiniProgram.create(thum, openId, openType, path, userName, title, description);
                        shareManager.getWechatSharer().shareMiniProgram(miniProgram);
                        MethodTrace.exit(19536);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        MethodTrace.enter(19537);
                        activity.dismissProgressDialog();
                        activity.showToast(error.getMessage());
                        MethodTrace.exit(19537);
                    }
                });
                MethodTrace.exit(19539);
            }

            @Override
            public void onFailure(Throwable error) {
                MethodTrace.enter(19540);
                activity.dismissProgressDialog();
                activity.showToast(error.getMessage());
                MethodTrace.exit(19540);
            }
        });
        MethodTrace.exit(19619);
    }

    /**
     * The visibility change is posted to a main thread worker, so this can be called from any
     * thread. The button is shown only when both visible and shareEnabled are true; for example
     * visible true with shareEnabled false gives INVISIBLE, which keeps the button's layout space.
     */
    private void setShareButtonVisible(final boolean visible) {
        MethodTrace.enter(19620);
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            {
                MethodTrace.enter(19541);
                MethodTrace.exit(19541);
            }

            @Override
            public void call() {
                MethodTrace.enter(19542);
                if (shareView != null) {
                    shareView.setVisibility(visible && shareEnabled ? View.VISIBLE : View.INVISIBLE);
                }
                MethodTrace.exit(19542);
            }
        });
        MethodTrace.exit(19620);
    }

    /**
     * Protected so a subclass can change what a button click does; by default it opens the same
     * dialog as the share-scheme URL.
     */
    protected void onShareClick() {
        MethodTrace.enter(19622);
        showShareDialog();
        MethodTrace.exit(19622);
    }

    private void notifyShareListeners(int channelId, String originUrl, String snapshotUrl,
                                      String shortUrl) {
        MethodTrace.enter(19623);
        // The provider is optional: with no provider the share goes ahead without notifications.
        // Otherwise every callback from its iterator receives the same activity, channel number
        // and URLs, in iteration order.
        ShareCallbackProvider provider = ServiceManager.getInstance().getService(ShareCallbackProvider.class);
        if (provider != null) {
            for (Iterator<ShareCallback> it = provider.getCallbacks(); it.hasNext(); ) {
                ShareCallback callback = it.next();
                callback.onShareEvent(activity, channelId, originUrl, snapshotUrl, shortUrl);
            }
        }
        MethodTrace.exit(19623);
    }

    /**
     * Each mini program result only records method trace entry and exit, so the user sees no toast
     * for it, unlike the other three listeners.
     */
    private WechatMiniProgramCallback wechatMiniProgramListener = new WechatMiniProgramCallback() {
        {
            MethodTrace.enter(19543);
            MethodTrace.exit(19543);
        }

        @Override
        public void onSuccess(WechatShareMiniProgram miniProgram, boolean timeline) {
            MethodTrace.enter(19544);
            MethodTrace.exit(19544);
        }

        @Override
        public void onCancel(WechatShareMiniProgram miniProgram, boolean timeline) {
            MethodTrace.enter(19545);
            MethodTrace.exit(19545);
        }

        @Override
        public void onError(WechatShareMiniProgram miniProgram, boolean timeline, int errCode, String errStr) {
            MethodTrace.enter(19546);
            MethodTrace.exit(19546);
        }
    };

    /**
     * Toasts for success and cancel; the error toast joins the code, message and detail with "/".
     */
    private QZoneShareCallback qqShareListener = new QZoneShareCallback() {
        {
            MethodTrace.enter(19547);
            MethodTrace.exit(19547);
        }

        @Override
        public void onSuccess(QZoneShareData data) {
            MethodTrace.enter(19548);
            activity.showToast("分享成功");
            MethodTrace.exit(19548);
        }

        @Override
        public void onCancel(QZoneShareData data) {
            MethodTrace.enter(19549);
            activity.showToast("取消分享");
            MethodTrace.exit(19549);
        }

        @Override
        public void onError(QZoneShareData data, int errorCode, String errorMessage,
                            String errorDetail) {
            MethodTrace.enter(19550);
            activity.showToast("分享失败." + errorCode + "/" + errorMessage + "/" + errorDetail);
            MethodTrace.exit(19550);
        }
    };

    /**
     * Handles link and image shares to both WeChat channels; the error toast shows the code and
     * the error string.
     */
    private WechatShareCallback wechatShareListener = new WechatShareCallback() {
        {
            MethodTrace.enter(19551);
            MethodTrace.exit(19551);
        }

        @Override
        public void onSuccess(WechatShareData data, boolean timeline) {
            MethodTrace.enter(19552);
            activity.showToast("分享成功");
            MethodTrace.exit(19552);
        }

        @Override
        public void onCancel(WechatShareData data, boolean timeline) {
            MethodTrace.enter(19553);
            activity.showToast("取消分享");
            MethodTrace.exit(19553);
        }

        @Override
        public void onError(WechatShareData data, boolean timeline, int errorCode, String errorStr) {
            MethodTrace.enter(19554);
            activity.showToast("分享失败." + errorCode + "/" + errorStr);
            MethodTrace.exit(19554);
        }
    };

    /**
     * Unlike the QQ and WeChat listeners, the Weibo failure toast carries no error details.
     */
    private WeiboShareCallback weiboShareListener = new WeiboShareCallback() {
        {
            MethodTrace.enter(19555);
            MethodTrace.exit(19555);
        }

        @Override
        public void onSuccess(WeiboShareData data) {
            MethodTrace.enter(19556);
            activity.showToast("分享成功");
            MethodTrace.exit(19556);
        }

        @Override
        public void onCancel(WeiboShareData data) {
            MethodTrace.enter(19557);
            activity.showToast("取消分享");
            MethodTrace.exit(19557);
        }

        @Override
        public void onFailure(WeiboShareData data) {
            MethodTrace.enter(19558);
            activity.showToast("分享失败");
            MethodTrace.exit(19558);
        }
    };

    /**
     * Installs the four listeners as the sharers' callbacks and clears the page image loader's
     * state. It runs once in the constructor and again at the start of every share.
     */
    private void registerShareCallbacks() {
        MethodTrace.enter(19626);
        shareManager.getWechatSharer().setMiniProgramCallback(wechatMiniProgramListener);
        shareManager.getWechatSharer().setShareCallback(wechatShareListener);
        shareManager.getQZoneSharer().setCallback(qqShareListener);
        shareManager.getWeiboSharer().setCallback(weiboShareListener);
        pageImageLoader.reset();
        MethodTrace.exit(19626);
    }

    /**
     * Looked up through ServiceManager for each share; a fresh iterator is requested and walked to
     * the end each time.
     */
    public interface ShareCallbackProvider {
        Iterator<ShareCallback> getCallbacks();
    }

    public interface ShareCallback {
        /**
         * channelId is the listener number chosen in shareWithUrls, not the dialog number, and
         * shortUrl may be null for an unmapped channel.
         */
        void onShareEvent(Context context, int channelId, String originUrl, String snapshotUrl, String shortUrl);
    }

    /**
     * Passed to SnapshotHelper in the constructor; activity results are not filtered against it in
     * this class.
     */
    private final int requestCode = 0x20F1;

}
