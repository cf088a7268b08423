/*
 * FileProvider whose authority is the package name plus ".fileprovider", for example
 * "com.x.fileprovider".
 */
package com.solvilix.lib.appupdater;

import android.content.Context;

import androidx.core.content.FileProvider;

public class UpdateApkFileProvider extends FileProvider {
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
