/*
 * Writes raw image bytes to a file path, replacing any existing file and creating missing parent
 * directories; both helpers report the outcome as a boolean instead of throwing.
 */
package com.solvilix.biz.web.handler.share.weibo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;

final class ImageFileUtil {

    /**
     * Returns true only if both write and flush succeed; once past the null check, the stream is
     * closed whether or not writing failed, and close errors are ignored.
     */
    public static boolean writeStream(FileOutputStream fos, @NonNull byte[] imgBytes) {
        if (imgBytes == null) {
            return false;
        }
        try {
            fos.write(imgBytes);
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Returns false on an empty path, an existing file that cannot be deleted, or parent
     * directories that cannot be created; otherwise returns the result of writeStream.
     */
    public static boolean saveBytesToFile(String absolutePath, @NonNull byte[] imgBytes) {
        if (TextUtils.isEmpty(absolutePath)) {
            return false;
        } else {
            File file = new File(absolutePath);
            if (file.exists()) {
                boolean rs = file.delete();
                if (!rs) {
                    return false;
                }
            }

            if (!file.getParentFile().exists()) {
                boolean rs = file.getParentFile().mkdirs();
                if (!rs) {
                    return false;
                }
            }

            try {
                FileOutputStream fos = new FileOutputStream(file);
                return writeStream(fos, imgBytes);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
