/*
 * Base activity for WeChat callback intents: onCreate builds a WechatRespHandler with the
 * subclass's app id and gives it the launching intent, onNewIntent passes later intents to the
 * same handler, and onDestroy releases the handler.
 */
package sns.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 处理微信回调的 base Activity
 * <p>
 * 功能：
 * 1. 解析授权登录成功的回调
 * 2. 解析分享的回调
 */
public abstract class WechatBaseActivity extends Activity {

    private WechatRespHandler respHandler;

    /* 获取微信登录的 callback */

    protected WechatRespHandler.WxCallback createCallbackListener() {
        // 默认没有，子类可以选择是否需要业务部分的处理
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String appId = getAppId();
        respHandler = new WechatRespHandler(this, appId);
        respHandler.setCallback(createCallbackListener());
        respHandler.handleInitialIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing sets the handler's finished flag and drops its activity reference, so no
        // intent is handled after destruction.
        respHandler.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        respHandler.handleNewIntent(intent);
    }

    /**
     * @return 微信 App Id
     */
    protected abstract String getAppId();
}
