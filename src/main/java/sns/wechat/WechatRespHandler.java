/*
 * Handles WeChat SDK callback intents for an activity, relays each response as a broadcast and
 * then finishes the activity. handleInitialIntent and handleNewIntent pass intents to the SDK,
 * which calls eventHandler. Login responses go to the fixed auth action that WechatLoginAgent
 * listens on, and other responses go to an action built from the transaction's uuid. release sets
 * a finished flag that stops all later handling.
 */
package sns.wechat;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.base.http.Model;
import com.solvilix.biz.sharing.plugin.wechat.WechatTransaction;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import broadcast.BroadcastDispatcher;

/**
 * 接受授权登录及分享回调的 response
 */

public class WechatRespHandler {

    private Activity activity;
    private boolean finished = false;

    private IWXAPI api;

    public WechatRespHandler(Activity activity, String wechatAppId) {
        this.activity = activity;
        this.api = WXAPIFactory.createWXAPI(activity, wechatAppId);
    }

    /**
     * 处理授权登录的 response
     */
    private void sendAuthResult(int respCode, String respMsg, String transaction) {
        // Same action string that WechatLoginAgent registers for; the auth code travels in
        // resp_msg, and the transaction carries the requester's uuid.
        Intent intent = new Intent("com.solvilix.bay.lib.sns.wechat.sdk.auth.receiver");
        intent.putExtra("resp_code", respCode);
        intent.putExtra("resp_msg", respMsg);
        intent.putExtra("resp_transaction", transaction);
        BroadcastDispatcher.getInstance().send(activity, intent);
        // The activity closes right after the broadcast is sent, whatever the result.
        activity.finish();
    }

    /**
     * 处理分享的 response
     */
    private void sendTransactionResult(int respCode, String respMsg, String transaction) {
        // The part of the transaction uuid before the first '#' selects the receiver; a missing or
        // malformed transaction has no receiver, so the activity just closes.
        String uuid;
        try {
            // Any exception from parsing, or a null parsed object or uuid, lands in the catch
            // below.
            uuid = Model.fromJson(transaction, WechatTransaction.class).uuid.split("#")[0];
        } catch (Exception e) {
            activity.finish();
            return;
        }
        // Example: a uuid of "abc#2" gives the action RECEIVER_ACTION_PREFIX + "abc".
        Intent intent = new Intent(WechatShareSender.RECEIVER_ACTION_PREFIX + uuid);
        intent.putExtra("resp_code", respCode);
        intent.putExtra("resp_msg", respMsg);
        intent.putExtra("resp_transaction", transaction);
        BroadcastDispatcher.getInstance().send(activity, intent);
        activity.finish();
    }

    private final IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq baseReq) {
            switch (baseReq.getType()) {
                // Only type-4 requests that are ShowMessageFromWX.Req pass their message's extra
                // info to onJump; other requests are ignored.
                case 4:
                    if (baseReq instanceof ShowMessageFromWX.Req) {
                        WXMediaMessage wxMsg = ((ShowMessageFromWX.Req) baseReq).message;
                        String extInfo = wxMsg.messageExt;
                        onJump(extInfo);
                    }
            }
        }

        @Override
        public void onResp(BaseResp baseResp) {
            // Stops relaying once release has run, since activity is null by then.
            if (finished) {
                return;
            }

            // A SendAuth.Resp marks a login result; every other response type is handled as a
            // transaction result.
            if (baseResp instanceof SendAuth.Resp) {
                sendAuthResult(baseResp.errCode, ((SendAuth.Resp) baseResp).code, baseResp.transaction);
            } else {
                sendTransactionResult(baseResp.errCode, baseResp.errStr, baseResp.transaction);
            }

        }
    };

    private void onJump(String extInfo) {
    }

    public synchronized void handleInitialIntent() {
        if (finished) {
            return;
        }
        api.handleIntent(activity.getIntent(), eventHandler);
    }

    public synchronized void handleNewIntent(Intent intent) {
        if (finished) {
            return;
        }
        // Replacing the activity's intent keeps getIntent in step with the intent being handled.
        activity.setIntent(intent);
        api.handleIntent(intent, eventHandler);
    }

    public synchronized void release() {
        activity = null;
        finished = true;
    }

    public void setCallback(WxCallback callback) {
    }

    public interface WxCallback {

    }
}
