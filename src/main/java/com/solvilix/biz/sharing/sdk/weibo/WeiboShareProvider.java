/*
 * Supplies two factories: one makes share sessions tied to an activity and an identifier, the
 * other makes Weibo sign-in handlers tied to an activity.
 */
package com.solvilix.biz.sharing.sdk.weibo;

import android.app.Activity;

/**
 * The Weibo SDK behind ShareSdkFacade.setWeiboHandler.
 */
public interface WeiboShareProvider {

    WeiboShareSessionFactory getSessionFactory();

    WeiboHandlerFactory getHandlerFactory();

    interface WeiboShareSessionFactory {
        WeiboShareSession create(Activity activity, String identifier);
    }

    interface WeiboHandlerFactory {
        WeiboAuthHandler create(Activity activity);
    }
}
