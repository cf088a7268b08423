/*
 * No-op implementation of the WeChat factory chain. isSupported reports false, and each getter
 * builds a fresh nested factory, which in turn builds a fresh stub that ignores its Activity,
 * Context or app id. The stubs keep no callbacks and perform no share or login. They answer false
 * to every boolean query, checkResult included, so no share, mini-program or session callback is
 * ever called through them.
 */
package com.solvilix.biz.sharing.sdk.wechat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 空实现工厂
 *
 */
public class WechatShareFactoryImpl implements WechatShareFactory {

    @Override
    public boolean isSupported(Context context) {
        // A constant false for every Context marks WeChat sharing as unavailable.
        return false;
    }

    @NonNull
    @Override
    public WechatShareCreator getShareFactory() {
        return new WechatShareCreatorImpl();
    }

    @NonNull
    @Override
    public WechatSessionFactory getSessionFactory() {
        return new WechatSessionFactoryImpl();
    }

    @NonNull
    @Override
    public WechatCheckerFactory getCheckerFactory() {
        return new WechatCheckerFactoryImpl();
    }

    /*--------------------- 空实现内部类 ---------------------*/

    public static class WechatShareCreatorImpl implements WechatShareCreator {

        @NonNull
        @Override
        public WechatShare createShare(Activity activity, String wechatAppId) {
            // A new stub per call; the wechatAppId is dropped.
            return new WechatShareImpl();
        }
    }

    public static class WechatSessionFactoryImpl implements WechatSessionFactory {

        @NonNull
        @Override
        public WechatSession createSession(Activity activity) {
            return new WechatSessionImpl();
        }
    }

    public static class WechatCheckerFactoryImpl implements WechatCheckerFactory {
        @NonNull
        @Override
        public WechatResultChecker createChecker(Context context) {
            return new WechatResultCheckerImpl();
        }
    }

    /*--------------------- 空类实现 ---------------------*/

    /**
     * 分享空实现
     */
    public static class WechatShareImpl implements WechatShare {

        /**
         * Ignores the data, and no share callback fires because none is stored.
         */
        @Override
        public void share(WechatShareData data) {

        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void setShareCallback(ShareCallback callback) {

        }

        @Override
        public void setMiniProgramCallback(MiniProgramCallback mpCallback) {

        }

        @Override
        public boolean isSharing() {
            return false;
        }

        @Override
        public boolean isInstalled() {
            // Reports the app as not installed whatever the device actually has.
            return false;
        }

        @Override
        public boolean isFileProviderSupported() {
            return false;
        }

        @Override
        public void onRestoreInstanceState(Bundle savedInstanceState) {

        }

        @Override
        public void onSaveInstanceState(Bundle outState) {

        }

        /**
         * Drops the mini-program data without calling any mini-program callback.
         */
        @Override
        public void shareMiniProgram(WechatShareMiniProgram miniProgram) {

        }

        @Override
        public void release() {

        }
    }

    /**
     * 授权信息空实现
     */
    public static class WechatSessionImpl implements WechatSession {

        /**
         * The body is empty, so a callback passed to setCallback never gets onSuccess, onFailure
         * or onCancel.
         */
        @Override
        public void start() {

        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void setCallback(WechatSessionCallback callback) {

        }

        @Override
        public void release() {

        }
    }

    public static class WechatResultCheckerImpl implements WechatResultChecker {
        @Override
        public boolean checkResult(String errorCode, int errMsg, String shareType) {
            // Every result counts as failed, whatever the code, message or type.
            return false;
        }
    }
}
