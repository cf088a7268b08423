/*
 * Installs a ShareHandler in the ShareRegistry singleton that sends WeChat payment requests
 * instead of shares. share copies the pay fields out of generic ShareParams getters into a PayReq
 * and sends it. The outcome comes back only through the ShareSession from getSession, which is a
 * new WxPayHandler on each call.
 */
package wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.share.ShareHandler;
import app.share.ShareRegistry;

public class WxPayRegistrar {

    public static void register() {
        ShareRegistry.getInstance().setShareHandler(new ShareHandler() {
            @Override
            public void share(Context context, String appKey, ShareParams params) {
                PayReq request = new PayReq();
                request.appId = params.getAppId();             //应用ID
                request.partnerId = params.getChannel();       //商户号
                request.prepayId = params.getScene();          //预支付交易会话ID
                request.nonceStr = params.getPageName();          //随机字符串
                request.timeStamp = params.getTitle();         //时间戳
                request.packageValue = params.getPayloadType();   //扩展字段
                request.sign = params.getUrl();                  //签名

                // A fresh API object is created for each payment using the two-argument factory.
                IWXAPI api = WXAPIFactory.createWXAPI(context, appKey);
                api.sendReq(request);

            }

            @Override
            public ShareSession getSession(Context context, String appKey) {
                return new WxPayHandler(context, appKey);
            }
        });
    }
}
