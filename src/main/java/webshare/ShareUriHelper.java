package webshare;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * The path handed to a WeChat that takes shared files by path (no FileProvider): the file itself,
 * or null when there is no such file.
 */
public class ShareUriHelper {

    @Nullable
    public static String getSharePath(Context context, String path) {
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() ? file.getAbsolutePath() : null;
    }
}
