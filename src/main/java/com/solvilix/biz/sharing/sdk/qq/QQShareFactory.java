/*
 * Abstract factory for QQ features. It hands out a non-null factory for login sessions bound to an
 * Activity, and another for QZone share objects that also take a Tencent app id.
 */
package com.solvilix.biz.sharing.sdk.qq;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * QQ & Qzone工厂
 */
public interface QQShareFactory {

    @NonNull
    SessionFactory getSessionFactory();

    @NonNull
    QZoneFactory getQZoneFactory();

    interface SessionFactory {

        @NonNull
        QQSession createSession(Activity activity);
    }

    interface QZoneFactory {

        @NonNull
        QZoneShare createShare(Activity activity, String tencentAppId);
    }
}
