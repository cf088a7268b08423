/*
 * Turns a local file into a FileProvider content URI under the app's own authority, then grants
 * one other package read access to that URI so the file can be handed to it.
 */
package com.solvilix.biz.checkin.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

public class ShareFileProviderUtils {
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".op.fileprovider";
    }

    @Nullable
    public static String createGrantedUri(Context context, File file, String packageName) {
        if (file == null || !file.exists()) {
            return null;
        }

        try {
            Uri contentUri =
                    FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
            context.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return contentUri.toString();
        } catch (Throwable t) {
            return null;
        }
    }
}
