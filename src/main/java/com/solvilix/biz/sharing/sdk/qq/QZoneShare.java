/*
 * Contract for sending a QZoneShareData to QQ or QZone. A listener receives the outcome for the
 * same data object, and the activity-result and instance-state hooks let the host Activity pass
 * results and saved state through.
 */
package com.solvilix.biz.sharing.sdk.qq;

import android.content.Intent;
import android.os.Bundle;

/**
 * QZone 分享
 */
public interface QZoneShare {

    /**
     * 分享入口
     */
    void share(QZoneShareData data);

    /**
     * 判断 Share sdk 是否可用
     */
    boolean isReady();

    /**
     * 判断是否正在分享
     */
    boolean isSharing();

    /**
     * 设置回调
     */
    void setListener(QZoneShareListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void release();

    /**
     * 分享监听
     */
    interface QZoneShareListener {

        /**
         * onStart and onAppNotInstalled default to no-ops, so a listener only has to implement
         * error, cancel and success.
         */
        default void onStart(QZoneShareData data) {
        }

        void onError(QZoneShareData data, int code, String errText, String errDetail);

        void onCancel(QZoneShareData data);

        void onSuccess(QZoneShareData data);

        default void onAppNotInstalled(QZoneShareData data) {
        }
    }
}
