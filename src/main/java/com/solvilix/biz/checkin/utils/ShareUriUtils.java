/*
 * Chooses how a media file is exposed for sharing: a FileProvider URI with read access granted to
 * the package in WECHAT_PACKAGE_NAME when sending directly, otherwise whatever ContentUriUtils
 * returns for the path.
 */
package com.solvilix.biz.checkin.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;

public class ShareUriUtils {
    private static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";

    @Nullable
    public static String getShareUri(Context context, String mediaPath, boolean sendDirectly) {
        if (sendDirectly) {
            return ShareFileProviderUtils.createGrantedUri(context, new File(mediaPath), WECHAT_PACKAGE_NAME);
        }

        return ContentUriUtils.getContentUri(context, mediaPath);
    }
}
