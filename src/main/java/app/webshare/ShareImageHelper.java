/*
 * Turns a saved image path into what the image share receives: a provider URI for the file when
 * the flag is true, otherwise ShareUriHelper's path, with null meaning it could not be made.
 */
package app.webshare;

import android.content.Context;

import androidx.annotation.Nullable;
import app.share2.ShareFileUtils;
import webshare.ShareUriHelper;

import java.io.File;

public class ShareImageHelper {

    @Nullable
    public static String prepareShareImage(Context context, String path, boolean clearable) {
        if (clearable){
            String sharePic = ShareFileUtils.getShareUri(context, new File(path), "com.tencent.mm");
            return sharePic;
        }
        String sharePic = ShareUriHelper.getSharePath(context, path);
        return sharePic;
    }
}
