// Stand-in for the XHS (Xiaohongshu) share SDK's XhsShareSdkTools (share service not available
// here; the file helper is plain java.io).
package com.xingin.xhssharesdk;

import java.io.File;

public final class XhsShareSdkTools {
    private XhsShareSdkTools() {
    }

    /**
     * Deletes a file, or a directory with everything in it. With keepDir set, a directory's
     * contents are removed but the directory itself stays.
     *
     * @return true if everything that was to be removed is gone
     */
    public static boolean deleteFile(File file, boolean keepDir) {
        if (file == null || !file.exists()) {
            return true;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= deleteFile(child, false);
                }
            }
            if (keepDir) {
                return ok;
            }
        }
        return file.delete() && ok;
    }
}
