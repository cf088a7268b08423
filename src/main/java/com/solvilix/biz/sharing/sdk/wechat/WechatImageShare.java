/*
 * Static WeChat image share entry point whose body uses neither the data nor the callback, so no
 * callback method is called.
 */
package com.solvilix.biz.sharing.sdk.wechat;

/**
 * 图片分享 Helper
 */
public final class WechatImageShare {

    public static void share(WechatShare.ShareCallback callback, WechatShareData data, boolean isFrd) {

    }

}
