/*
 * Contract for the share SDK layer. Three factory methods build the share dialog, the platform
 * lifecycle object and the plugin delegate for a given activity. The rest report whether WeChat is
 * installed, return the WeChat result checker, and install the Weibo, WeChat and QQ handlers. The
 * @NonNull annotations mark those handlers as required to be non-null.
 */
package app.share.sdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.biz.sharing.sdk.qq.QQShareFactory;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareProvider;
import com.solvilix.biz.sharing.sdk.wechat.WechatResultChecker;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareFactory;

import com.solvilix.biz.sharing.sdk.dialog.ShareDialog;

import sharing.BizLifecycle;
import plugin2.PluginHandler;

/**
 * 分享 sdk 调用封装。
 */
public interface ShareSdkFacade {

    // ------------------- 分享流程 -----------------
    ShareDialog createShareDialog(Activity activity);

    BizLifecycle createSharePlatform(Activity activity,
                                     String posId);

    PluginHandler createShareDelegate(Activity activity);

    // ------------------- 各个 sdk 的 api 获取 -----------------
    boolean isWechatInstalled(Context appContext);

    WechatResultChecker getWechatApi(Context appContext);

    void setWeiboHandler(@NonNull WeiboShareProvider handler);

    void setWechatHandler(@NonNull WechatShareFactory handler);

    void setQqHandler(@NonNull QQShareFactory handler);
}
