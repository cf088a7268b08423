/*
 * Supplies the WeChat factories behind WechatShareFactory, all bound to one app id. The share
 * creator builds WechatShareSender objects, the session factory builds WechatLoginAgent objects,
 * and the checker factory builds WechatMiniProgramLauncher objects. Each getter returns the same
 * factory instance every time, while each create call makes a new object.
 */
package sns.wechat;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.biz.sharing.sdk.wechat.WechatResultChecker;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareFactory;
import com.solvilix.biz.sharing.sdk.wechat.WechatSession;
import com.solvilix.biz.sharing.sdk.wechat.WechatShare;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatSdkProvider implements WechatShareFactory {

    private final String appId;

    private final WechatShareCreator authFactory = new AuthFactory();
    private final WechatSessionFactory loginFactory = new LoginFactory();
    private final WechatCheckerFactory miniProgramFactory = new MiniProgramFactory();

    public WechatSdkProvider(Context context, String appId) {
        this.appId = appId;
        // The API object made here is not kept; only the app id is stored.
        WXAPIFactory.createWXAPI(context, appId);
    }

    @NonNull
    @Override
    public WechatShareCreator getShareFactory() {
        return authFactory;
    }

    @NonNull
    @Override
    public WechatSessionFactory getSessionFactory() {
        return loginFactory;
    }

    @Override
    public boolean isSupported(Context context) {
        // A fresh API object is created and registered on each call, and support means only that
        // the WeChat app is installed.
        IWXAPI intentApi = WXAPIFactory.createWXAPI(context, appId);
        intentApi.registerApp(appId);
        return intentApi.isWXAppInstalled();
    }

    /**
     * Inner rather than static, so each factory reads the enclosing provider's appId.
     */
    public class AuthFactory implements WechatShareCreator {
        @NonNull
        @Override
        public WechatShare createShare(Activity activity, String handlerActivityClass) {
            return new WechatShareSender(activity, appId, handlerActivityClass);
        }
    }

    public class LoginFactory implements WechatSessionFactory {
        @NonNull
        @Override
        public WechatSession createSession(Activity activity) {
            // Each session registers its own broadcast receiver, so callers must release it when
            // done.
            return new WechatLoginAgent(activity, appId);
        }
    }

    public class MiniProgramFactory implements WechatCheckerFactory {
        @NonNull
        @Override
        public WechatResultChecker createChecker(Context context) {
            return new WechatMiniProgramLauncher(context, appId);
        }
    }

    @NonNull
    @Override
    public WechatCheckerFactory getCheckerFactory() {
        return miniProgramFactory;
    }
}
