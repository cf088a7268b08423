/*
 * Gathers one screen's share handlers behind getters. It also takes the screen's activity-result,
 * new-intent, state save and restore and release calls, so an implementation can pass them on to
 * those handlers.
 */
package sharing;

import android.content.Intent;
import android.os.Bundle;

import com.solvilix.biz.sharing.sdk.qq.QZoneShare;
import com.solvilix.biz.sharing.sdk.wechat.WechatShare;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareSession;

import app.share5.DouyinShareSdk;
import plugin.Plugin;

/**
 * One screen's share channels (created by ShareSdkFacade.createSharePlatform), which follow that
 * screen's lifecycle.
 */
public interface BizLifecycle {

    WechatShare getWechatHandler();

    WeiboShareSession getWeiboHandler();

    DouyinShareSdk getImageHandler();

    /**
     * Returns the image loader that the handlers use, even though the method is named getDialog.
     */
    ShareImageLoader getDialog();

    QZoneShare getQqHandler();

    Plugin getLinkHandler();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void release();
}
