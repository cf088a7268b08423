/*
 * Runs WeChat authorization login and reports the outcome to a WechatSessionCallback. The
 * constructor registers the app with the SDK and listens for the auth broadcast that
 * WechatRespHandler sends. start sends a SendAuth request tagged with this agent's UUID, and the
 * receiver reports only broadcasts whose transaction carries the same UUID. After release, start
 * does nothing, isReady returns false and broadcasts are ignored.
 */
package sns.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.base.http.Model;
import com.solvilix.biz.sharing.plugin.wechat.WechatTransaction;
import com.solvilix.biz.sharing.sdk.wechat.WechatSession;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

import broadcast.BroadcastDispatcher;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 微信登陆
 */
public class WechatLoginAgent implements WechatSession {
    private Context context;
    private boolean released = false;

    private IWXAPI api;

    private AuthResultReceiver resultReceiver;

    /**
     * 本次微信授权登陆请求的 uuid
     */
    private UUID requestUuid;

    private WechatSessionCallback callback;

    public WechatLoginAgent(Context context, String wechatAppId) {
        this.context = context;
        this.api = WXAPIFactory.createWXAPI(context, wechatAppId);
        this.api.registerApp(wechatAppId);

        this.resultReceiver = new AuthResultReceiver();
        // One UUID per agent, reused by every start call, so any response to this agent's requests
        // matches while responses meant for other agents are dropped.
        this.requestUuid = UUID.randomUUID();

        BroadcastDispatcher.getInstance().register(context, resultReceiver,
                new IntentFilter("com.solvilix.bay.lib.sns.wechat.sdk.auth.receiver"));
    }

    @Override
    public synchronized void start() {
        if (released) {
            return;
        }

        // The request is built and sent on an IO-scheduler thread; the emitted null only completes
        // the stream, and nothing observes it.
        Observable.create((Subscriber<? super Object> it) -> {
            final SendAuth.Req req = new SendAuth.Req();

            WechatTransaction trans = new WechatTransaction();
            trans.action = 1;
            trans.uuid = requestUuid.toString();
            trans.isFrd = false;
            // The transaction is the JSON of a WechatTransaction; it comes back in the response,
            // and the receiver reads the uuid from it.
            req.transaction = Model.toJson(trans);

            req.scope = "snsapi_userinfo";
            req.state = "wechat_login";

            api.sendReq(req);

            it.onNext(null);
            it.onCompleted();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public synchronized boolean isReady() {
        return !released && api.isWXAppInstalled();
    }

    @Override
    public void setCallback(WechatSessionCallback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void release() {
        // Unregistering stops further broadcasts, and the flag then short-circuits start, isReady
        // and any onReceive already under way.
        BroadcastDispatcher.getInstance().unregister(context, resultReceiver);
        context = null;
        released = true;
    }

    /**
     * 授权登陆的结果的接收器
     */
    private class AuthResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (released) {
                return;
            }
            if (callback == null) {
                return;
            }

            // A missing or unparsable transaction leaves wechatTransaction null, and the broadcast
            // is dropped without a callback.
            String transaction = intent.getStringExtra("resp_transaction");
            WechatTransaction wechatTransaction = null;
            try {
                wechatTransaction = Model.fromJson(transaction, WechatTransaction.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (wechatTransaction == null) {
                return;
            }
            // 检查 trans
            if (!TextUtils.equals(wechatTransaction.uuid, requestUuid.toString())) {
                return;
            }

            // -12 is used only when the extra is absent; such a code matches neither case below,
            // so it reaches onFailure.
            int respCode = intent.getIntExtra("resp_code", -12);
            String respMsg = intent.getStringExtra("resp_msg");
            switch (respCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // For login results WechatRespHandler puts the authorization code into
                    // resp_msg, so onSuccess receives that code.
                    callback.onSuccess(respMsg);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    callback.onCancel();
                    break;
                default:
                    // The failure message is always the fixed text, never resp_msg.
                    callback.onFailure(respCode, "failed");
            }
        }
    }
}
