/*
 * Gives a file whose name has no dot a `.jpeg` suffix by renaming it; names with a dot keep their
 * path.
 */
package com.solvilix.biz.web.handler.share.xhs;

import java.io.File;

public class XhsImageFileHelper {

    public static File renameToJpeg(File file) {
        final String abPath = file.getAbsolutePath();
        final String newName = file.getName().contains(".") ? abPath : abPath + ".jpeg";
        final File newFile = new File(newName);
        file.renameTo(newFile);
        return newFile;
    }
}
