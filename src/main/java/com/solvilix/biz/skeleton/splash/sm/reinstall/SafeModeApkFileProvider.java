/*
 * FileProvider subclass whose authority is the app's package name plus ".sm.apk", for example
 * com.example.app.sm.apk.
 */
package com.solvilix.biz.skeleton.splash.sm.reinstall;

import android.content.Context;

import androidx.annotation.RestrictTo;
import androidx.core.content.FileProvider;

/**
 * 安全模式 apk 使用的 FileProvider
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SafeModeApkFileProvider extends FileProvider {

    public static String getSafeModeAuthority(Context context) {
        return context.getPackageName() + ".sm.apk";
    }
}
