package com.solvilix.biz.sharing.sdk.weibo;

/**
 * The Weibo SDK behind ShareSdkFacade.setWeiboHandler.
 */
public interface WeiboShareProvider {
}
