/*
 * Abstract factory for WeChat features. It offers a support check for a Context plus three
 * non-null sub-factories: share objects bound to an Activity and app id, login sessions bound to
 * an Activity, and result checkers built from a Context.
 */
package com.solvilix.biz.sharing.sdk.wechat;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 微信工厂
 */
public interface WechatShareFactory {

    /**
     * 是否支持分享
     */
    boolean isSupported(Context context);

    @NonNull
    WechatShareCreator getShareFactory();

    @NonNull
    WechatSessionFactory getSessionFactory();

    @NonNull
    WechatCheckerFactory getCheckerFactory();


    interface WechatShareCreator {

        @NonNull
        WechatShare createShare(Activity activity, String wechatAppId);
    }

    interface WechatSessionFactory {

        @NonNull
        WechatSession createSession(Activity activity);
    }


    interface WechatCheckerFactory {

        @NonNull
        WechatResultChecker createChecker(Context context);
    }

}
