/*
 * Declares a share session whose method names follow the Activity callbacks for new intents,
 * activity results and saved state, with release at the end; share outcomes go to the listener.
 */
package com.solvilix.biz.sharing.sdk.weibo;

import android.content.Intent;
import android.os.Bundle;

/**
 * One screen's Weibo share session (WeiboShareProvider.getSessionFactory), following that screen's lifecycle.
 */
public interface WeiboShareSession {

    void share(WeiboShareData shareData);

    boolean isAvailable();

    void setListener(WeiboShareSessionListener listener);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void release();

    interface WeiboShareSessionListener {
        void onSuccess(WeiboShareData data);

        void onFailure(WeiboShareData data);

        void onCancel(WeiboShareData data);

        /**
         * onStart and onAppNotInstalled have empty defaults, so a listener needs to implement only
         * success, failure and cancel.
         */
        default void onStart(WeiboShareData data) {
        }

        default void onAppNotInstalled(WeiboShareData data) {
        }
    }
}
