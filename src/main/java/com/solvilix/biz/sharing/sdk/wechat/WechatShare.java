/*
 * Contract for sharing to WeChat. share sends a WechatShareData and reports through a
 * ShareCallback, while shareMiniProgram sends a mini-program card and reports through a separate
 * MiniProgramCallback; each callback is set with its own setter. The boolean queries cover
 * readiness, an ongoing share, app installation and FileProvider support. The state hooks let the
 * host Activity save and restore share state across recreation.
 */
package com.solvilix.biz.sharing.sdk.wechat;

import android.os.Bundle;

/**
 * 跟分享交互
 *
 */

public interface WechatShare {

    void share(WechatShareData data);

    boolean isReady();

    void setShareCallback(ShareCallback callback);

    void setMiniProgramCallback(MiniProgramCallback mpCallback);

    boolean isSharing();

    boolean isInstalled();

    boolean isFileProviderSupported();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void shareMiniProgram(WechatShareMiniProgram miniProgram);

    void release();

    /**
     * 分享回调
     */
    interface ShareCallback {
        /**
         * onStart and onAppNotInstalled default to no-ops, so only cancel, error and success must
         * be implemented, and each one also receives the isFrd target. MiniProgramCallback has no
         * defaults.
         */
        default void onStart(WechatShareData data, boolean isFrd) {
        }

        void onCancel(WechatShareData data, boolean isFrd);

        void onError(WechatShareData data, boolean isFrd, int errCode, String errText);

        void onSuccess(WechatShareData data, boolean isFrd);

        default void onAppNotInstalled(WechatShareData data, boolean isFrd) {
        }
    }

    /**
     * 小程序分享回调
     */
    interface MiniProgramCallback {
        /**
         * 分享成功回调
         */
        void onSuccess(WechatShareMiniProgram miniProgram, boolean isFrd);

        /**
         * 分享取消回调
         */
        void onCancel(WechatShareMiniProgram miniProgram, boolean isFrd);

        /**
         * 分享失败回调
         */
        void onError(WechatShareMiniProgram miniProgram, boolean isFrd, int errCode, String errMsg);
    }
}
