/*
 * Implements WechatResultChecker by launching a WeChat mini program: the constructor registers the
 * app id, and checkResult sends a launch request.
 */
package sns.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.biz.sharing.sdk.wechat.WechatResultChecker;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatMiniProgramLauncher implements WechatResultChecker {

    private IWXAPI api;

    public WechatMiniProgramLauncher(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    /**
     * Returns what sendReq reports about sending the request, not the mini program's result; a
     * null or empty path is sent as an empty string.
     */
    @Override
    public boolean checkResult(String id, int type, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id;  //拉起的小程序的username
        req.miniprogramType = type;
        req.path = TextUtils.isEmpty(path) ? "" : path ;    //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        return api.sendReq(req);
    }
}
