/*
 * Turns WeChat OpenSDK callback intents into a result callback for the share framework.
 * handleIntent lets the SDK parse the intent and call onResp on this object. onResp forwards the
 * error code and string to the callback set by setCallback, and responses that arrive before a
 * callback is set are dropped.
 */
package wxpay;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.share.ShareHandler;

public class WxPayHandler implements ShareHandler.ShareSession, IWXAPIEventHandler {

    private final IWXAPI api;

    private ShareHandler.ShareResultCallback callback;

    public WxPayHandler(Context context, String appKey) {
        // The false argument turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(context, appKey, false);
    }

    @Override
    public void handleIntent(Intent intent) {
        api.handleIntent(intent, this);
    }

    @Override
    public void setCallback(ShareHandler.ShareResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (callback != null) {
            callback.onResult(baseResp.errCode, baseResp.errStr);
        }
    }
}
