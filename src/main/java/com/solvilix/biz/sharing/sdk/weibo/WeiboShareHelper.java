package com.solvilix.biz.sharing.sdk.weibo;

/**
 * 分享 Helper 类: the Weibo sibling of QZoneShareHelper.
 */
public final class WeiboShareHelper {

    /**
     * As QZoneShareHelper.share, an empty body: the session itself shares and notifies the listener.
     */
    public static void share(WeiboShareSession.WeiboShareSessionListener listener, WeiboShareData data) {
    }
}
