/*
 * No-op implementation of the QQ factory chain. Each getter builds a fresh nested factory, which
 * in turn builds a fresh stub session or QZone share that ignores its Activity and app id. The
 * stubs report not ready and not sharing, and they keep no callback or listener. Start, share,
 * activity results, state save/restore and release all do nothing, so no session callback or share
 * listener is ever invoked through them.
 */
package com.solvilix.biz.sharing.sdk.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 空实现工厂
 */
public class QQShareFactoryImpl implements QQShareFactory {

    @NonNull
    @Override
    public QZoneFactory getQZoneFactory() {
        // Each call returns a new factory instance, so two calls never return the same object.
        return new QZoneFactoryImpl();
    }

    @NonNull
    @Override
    public SessionFactory getSessionFactory() {
        return new SessionFactoryImpl();
    }

    /*--------------------- 空实现内部类 ---------------------*/

    public static class QZoneFactoryImpl implements QZoneFactory {

        @NonNull
        @Override
        public QZoneShare createShare(Activity activity, String tencentAppId) {
            return new QZoneShareImpl();
        }
    }

    public static class SessionFactoryImpl implements SessionFactory {

        @NonNull
        @Override
        public QQSession createSession(Activity activity) {
            return new QQSessionImpl();
        }
    }

    /*--------------------- 空实现 ---------------------*/

    public static class QQSessionImpl implements QQSession {

        /**
         * The body is empty, so it throws nothing despite the declared Exception and never reaches
         * a callback.
         */
        @Override
        public void start() throws Exception {

        }

        @Override
        public boolean isReady() {
            // A constant false marks this stub session as unusable.
            return false;
        }

        @Override
        public void setCallback(QQSessionCallback callback) {

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

        }

        @Override
        public void release() {

        }
    }

    public static class QZoneShareImpl implements QZoneShare {

        @Override
        public void share(QZoneShareData data) {

        }

        @Override
        public boolean isReady() {
            // A constant false, matching the session stub, marks QZone sharing as unusable.
            return false;
        }

        @Override
        public boolean isSharing() {
            return false;
        }

        @Override
        public void setListener(QZoneShareListener listener) {

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

        }

        @Override
        public void onRestoreInstanceState(Bundle savedInstanceState) {

        }

        @Override
        public void onSaveInstanceState(Bundle outState) {

        }

        @Override
        public void release() {

        }
    }
}
