package com.solvilix.biz.sharing.sdk.weibo;

/**
 * The Weibo sign-in session made by WeiboShareProvider.getHandlerFactory.
 */
public interface WeiboAuthHandler extends WeiboShareHandler {
}
