/*
 * Sends image, web page and mini program shares to WeChat through its open SDK, then turns
 * WeChat's replies into callbacks. The constructor registers the app and a broadcast receiver
 * whose action is built from the sharing key. Each request carries a JSON transaction holding that
 * key, the current UUID, an action code and the friend flag. The receiver parses the transaction
 * from each reply, drops replies that do not match, and sends the result code to the share or mini
 * program callback. Share data and the UUID are saved to and restored from activity state. After
 * release, share calls only post failure notices.
 */
package sns.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.base.http.Model;
import com.solvilix.biz.sharing.plugin.wechat.WechatTransaction;
import com.solvilix.biz.sharing.sdk.wechat.WechatShare;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareMiniProgram;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

import broadcast.BroadcastDispatcher;
import sharing.ShareEventLogger;
import sharing.ShareJsNotifier;

public class WechatShareSender implements WechatShare {
    /**
     * The receiver's action is this prefix followed by the sharing key, so the reply broadcast
     * must use the same string to reach it.
     */
    public static String RECEIVER_ACTION_PREFIX = "com.solvilix.bay.lib.sns.wechat.sdk.receiver";
    private final String appId;

    private String sharingKey;

    private WechatShare.ShareCallback callback;
    private Activity activity;
    private WechatShareData shareData;
    @Nullable
    private ShareResultReceiver shareReceiver;
    private WechatShare.MiniProgramCallback miniProgramCallback;
    private WechatShareMiniProgram miniProgramData;

    private String transactionUuid;
    private IWXAPI wxApi;
    private boolean released = false;

    public WechatShareSender(Activity activity, String appId, String sharingKey) {
        this.activity = activity;
        this.appId = appId;
        this.wxApi = WXAPIFactory.createWXAPI(activity, appId);
        this.wxApi.registerApp(appId);
        // The suffixed key is part of both the broadcast action and the transaction id, so senders
        // built with different keys do not take each other's replies.
        this.sharingKey = sharingKey + "_wx_sharing";

        // init receiver for ShareResultReceiver
        this.shareReceiver = new ShareResultReceiver();
        IntentFilter filter = new IntentFilter(RECEIVER_ACTION_PREFIX + this.sharingKey);
        // Tied to this activity and stays registered until release unregisters it.
        BroadcastDispatcher.getInstance().register(this.activity, this.shareReceiver, filter);
    }

    /**
     * 调用微信接口分享图片
     *
     * @param imgObj 图片对象
     */
    private void sendMediaMessage(WXImageObject imgObj, boolean isFriend) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // The transaction is attached so the reply can be matched later; image shares use action
        // code 2.
        req.transaction = createTransactionJson(false, isFriend);
        // Friend shares go to a chat session, all others to the timeline.
        req.scene = isFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * 获取上次调用的分享数据
     *
     * @return 上次调用的分享数据, 可能为 {@code null}
     */
    private Object getLastShareData() {
        if (shareData != null) {
            return shareData;
        }
        if (miniProgramData != null) {
            return miniProgramData;
        }
        return null;
    }

    /**
     * Example: sharing key abc becomes abc_wx_sharing in the constructor, and with UUID u1 the id
     * is abc_wx_sharing#u1. Action 3 marks a mini program and 2 marks any other share. The
     * receiver rebuilds this id to match replies.
     */
    private String createTransactionJson(boolean isMiniProgram, boolean isFriend) {
        WechatTransaction tran = new WechatTransaction();
        tran.uuid = sharingKey + "#" + transactionUuid;
        tran.action = isMiniProgram ? 3 : 2;
        tran.isFrd = isFriend;
        return Model.toJson(tran);
    }

    private void shareBitmap(Bitmap bitmap, boolean isFriend) {
        WXImageObject imgObj = new WXImageObject(bitmap);
        sendMediaMessage(imgObj, isFriend);
    }

    private void shareImagePath(String imgLocalPath, boolean isFriend) {
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(imgLocalPath);
        sendMediaMessage(imgObj, isFriend);
    }

    private void shareImageBytes(byte[] imgBytes, boolean isFriend) {
        WXImageObject imgObj = new WXImageObject(imgBytes);
        sendMediaMessage(imgObj, isFriend);
    }

    private void shareWebpage(byte[] thumb, String title, String msg, String webUrl, boolean isFriend) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;

        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.title = title;
        wxMediaMessage.description = msg;
        wxMediaMessage.mediaObject = webpage;
        wxMediaMessage.thumbData = thumb;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxMediaMessage;
        // Web page shares use action 2 as well, so their replies take the same branch as image
        // shares.
        req.transaction = createTransactionJson(false, isFriend);
        req.scene = isFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    public synchronized void shareMiniProgram(WechatShareMiniProgram data) {
        if (released) {
            ShareJsNotifier.notifyFailure(appId, data, sharingKey, "share_on_released");
            return;
        }

        // Stored before sending so the receiver and the saved state can hand it back with the
        // result.
        this.miniProgramData = data;

        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = data.getMpWebPageUrl();
        miniProgram.miniprogramType = data.getMpType();
        miniProgram.userName = data.getMpUserName();
        miniProgram.path = data.getMpPath();

        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = data.getTitle();
        msg.description = data.getDescription();
        msg.thumbData = data.getMpThumb();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Mini program shares always go to a chat session and are marked as friend shares.
        req.transaction = createTransactionJson(true, true);
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    @Override
    public synchronized boolean isReady() {
        if (released) {
            return false;
        }
        return wxApi.isWXAppInstalled();
    }

    @Override
    public void setShareCallback(WechatShare.ShareCallback callBack) {
        this.callback = callBack;
    }

    @Override
    public boolean isSharing() {
        if (released) {
            return false;
        }
        // True when the installed WeChat reports an API level of at least 654314752; false after
        // release.
        return !(wxApi.getWXAppSupportAPI() < 654314752);
    }

    @Override
    public boolean isInstalled() {
        // Gives the same answer as isReady, including false after release.
        return isReady();
    }

    /**
     * WeChat takes shared files through its FileProvider from API level 654314752 on.
     */
    @Override
    public boolean isFileProviderSupported() {
        return isSharing();
    }

    /**
     * The release check runs first, so a released sender never reaches the install check or the
     * SDK.
     */
    @Override
    public synchronized void share(WechatShareData data) {
        if (released) {
            ShareJsNotifier.notifyFailure(appId, data, sharingKey, "share_on_released");
            return;
        }

        // When WeChat is not installed, the caller is told at once and nothing is sent.
        if (!isReady()) {
            if (callback != null) {
                callback.onAppNotInstalled(data, data.isFrd());
            }
            return;
        }
        // Stored before sending so the reply, failure notices and saved state all refer to this
        // payload.
        shareData = data;

        // Each share gets a new UUID, so a late reply to an earlier share no longer matches in the
        // receiver.
        this.transactionUuid = UUID.randomUUID().toString();
        boolean is_frd = data.isFrd();
        // Type codes: 0 is a bitmap, 1 a local image path, 2 image bytes and 3 a web page. Any
        // other value still stores the data and UUID but sends nothing.
        switch (data.getType()) {
            case 0:
                shareBitmap(data.getShareImgBmp(), is_frd);
                break;
            case 2:
                shareImageBytes(data.getShareImgByteData(), is_frd);
                break;
            case 1:
                shareImagePath(data.getShareImgLocalPath(), is_frd);
                break;
            case 3:
                // The image byte data also serves as the web page thumbnail.
                shareWebpage(data.getShareImgByteData(), data.getTitle(), data.getDescription(), data.getShareUrl(), is_frd);
                break;
            default:
                break;
        }
    }

    @Override
    public void setMiniProgramCallback(WechatShare.MiniProgramCallback callback) {
        this.miniProgramCallback = callback;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Keys end with the sharing key, so several senders can save into one Bundle without
        // clashing; these names must match those in onSaveInstanceState exactly.
        String dataKey = "wechat_sharing_key_last_data" + sharingKey;
        String miniDataKey = "wechat_share_key_last_mp_data" + sharingKey;
        String uuidKey = "wechat_share_key_last_uuid" + sharingKey;
        // Each value is restored only if it was saved, so fields missing from the bundle keep
        // their current value.
        if (savedInstanceState.containsKey(dataKey)) {
            shareData = savedInstanceState.getParcelable(dataKey);
        }
        if (savedInstanceState.containsKey(miniDataKey)) {
            miniProgramData = savedInstanceState.getParcelable(miniDataKey);
        }
        if (savedInstanceState.containsKey(uuidKey)) {
            transactionUuid = savedInstanceState.getString(uuidKey);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        String dataKey = "wechat_sharing_key_last_data" + sharingKey;
        String miniDataKey = "wechat_share_key_last_mp_data" + sharingKey;
        String uuidKey = "wechat_share_key_last_uuid" + sharingKey;
        // Null fields are not written, which is why the restore step checks containsKey.
        if (shareData != null) {
            outState.putParcelable(dataKey, shareData);
        }
        if (miniProgramData != null) {
            outState.putParcelable(miniDataKey, miniProgramData);
        }
        if (transactionUuid != null) {
            outState.putString(uuidKey, transactionUuid);
        }
    }

    @Override
    public synchronized void release() {
        // Second and later calls return at once.
        if (released) {
            return;
        }
        if (shareReceiver != null) {
            BroadcastDispatcher.getInstance().unregister(activity, shareReceiver);
            shareReceiver = null;
        }
        // This sender stops holding the activity and SDK handle; later calls check released before
        // they would touch the null wxApi.
        activity = null;
        wxApi = null;
        released = true;
    }

    /**
     * As an inner class it reads the sender's fields, so it sees the share data, UUID and
     * callbacks that are current when a reply arrives.
     */
    private class ShareResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The tracking hook runs for every broadcast, before any checks.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (released) {
                ShareJsNotifier.notifyFailure(appId, getLastShareData(), sharingKey, "share_on_released");
                return;
            }

            String transString = intent.getStringExtra("resp_transaction");
            WechatTransaction transaction = null;
            try {
                // A missing or malformed transaction extra leads to a failure notice rather than
                // an exception escaping onReceive.
                transaction = Model.fromJson(transString, WechatTransaction.class);
            } catch (Exception e) {
                ShareJsNotifier.notifyFailure(appId, getLastShareData(), sharingKey, "share_wechat_transaction_parse_error");
                e.printStackTrace();
            }
            if (transaction == null) {
                ShareJsNotifier.notifyFailure(appId, getLastShareData(), sharingKey, "share_return_on_msg_null");
                return;
            }
            // Replies for another sender or for an earlier share are dropped without notice; the
            // expected id is rebuilt exactly as createTransactionJson builds it.
            if (!TextUtils.equals(transaction.uuid, sharingKey + "#" + transactionUuid)) {
                return;
            }

            // A missing code defaults to 10, which is neither ERR_OK nor ERR_USER_CANCEL, so it
            // lands in the error branch.
            int errCode = intent.getIntExtra("resp_code", 10);
            String errMsg = intent.getStringExtra("resp_msg");
            // The friend flag comes from the reply's transaction, not from the current share data.
            boolean isFriend = transaction.isFrd;

            // Action 2 covers image and web page shares: success and cancel are logged as events
            // and passed to the share callback, and any other code gets a failure notice and
            // onError.
            if (transaction.action == 2) {
                switch (errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        ShareEventLogger.onShareSuccess(shareData);
                        if (callback != null) {
                            callback.onSuccess(shareData, isFriend);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        ShareEventLogger.onShareCancel(shareData);
                        if (callback != null) {
                            callback.onCancel(shareData, isFriend);
                        }
                        break;
                    default:
                        ShareJsNotifier.notifyFailure(appId, getLastShareData(), sharingKey, errCode + "-" + errMsg);
                        if (callback != null) {
                            callback.onError(shareData, isFriend, errCode, errMsg);
                        }
                        break;
                }
            } else if (transaction.action == 3) {
                switch (errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        if (miniProgramCallback != null) {
                            miniProgramCallback.onSuccess(miniProgramData, isFriend);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        if (miniProgramCallback != null) {
                            miniProgramCallback.onCancel(miniProgramData, isFriend);
                        }
                        break;
                    default:
                        ShareJsNotifier.notifyFailure(appId, miniProgramData, sharingKey, errCode + "-" + errMsg);
                        if (miniProgramCallback != null) {
                            miniProgramCallback.onError(miniProgramData, isFriend, errCode, errMsg);
                        }
                        break;
                }
            }
        }
    }
}
