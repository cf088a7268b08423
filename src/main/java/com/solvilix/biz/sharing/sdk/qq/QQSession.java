/*
 * Contract for a QQ login session, with an onActivityResult hook for results that come back to the
 * host Activity; its callback ends with an error carrying a code and two texts, a cancel, or a
 * success carrying an openId.
 */
package com.solvilix.biz.sharing.sdk.qq;

import android.content.Intent;

public interface QQSession {
    /**
     * Declared to throw Exception, so callers must catch or declare it.
     */
    void start() throws Exception;

    boolean isReady();

    void setCallback(QQSessionCallback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();

    interface QQSessionCallback {

        void onError(int code, String errText, String errDetail);

        void onCancel();

        void onSuccess(String openId);
    }
}
