package com.solvilix.biz.sharing.sdk.weibo;

import android.content.Intent;

/**
 * Weibo sign-in for one screen: start() asks the Weibo app to authorise, the listener gets the token.
 */
public interface WeiboShareHandler {

    void start();

    boolean isAvailable();

    void setListener(WeiboShareListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();

    interface WeiboShareListener {
        void onSuccess(String accessToken, String uid);

        void onError(String errorMsg, String errorCode);

        void onCancel();
    }
}
