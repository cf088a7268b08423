/*
 * Turns a local file into a content URI under this app's FileProvider authority and grants one
 * target package read access to it.
 */
package app.share2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.RestrictTo;
import androidx.core.content.FileProvider;

import java.io.File;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShareFileUtils {

    /**
     * For package a.b the authority is a.b.sharing.fileprovider; the provider declared in the
     * manifest must use the same string.
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".sharing.fileprovider";
    }
    /**
     * 根据 File 获取分享的 Uri
     */
    public static String getShareUri(Context context, File path, String pkg) {
        // Returns null for a null or missing file instead of building a URI.
        if (path == null || !path.exists()) {
            return null;
        }
        Uri shareUri = FileProvider.getUriForFile(context, getAuthority(context), path);
        //授予访问该Uri的权限
        context.grantUriPermission(pkg, shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return shareUri.toString();
    }


}
