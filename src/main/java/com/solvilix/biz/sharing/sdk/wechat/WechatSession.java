/*
 * Contract for a WeChat login session. Its callback reports a failure with a code and message, a
 * cancel, or a success carrying an openId.
 */
package com.solvilix.biz.sharing.sdk.wechat;

/**
 * Wechat Session
 *
 */
public interface WechatSession {

    void start();

    boolean isReady();

    void setCallback(WechatSessionCallback callback);

    void release();

    interface WechatSessionCallback {

        void onFailure(int errCode, String errMsg);

        void onCancel();

        void onSuccess(String openId);
    }
}
