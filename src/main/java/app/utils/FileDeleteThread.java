/*
 * A thread that, once started, passes its fixed file to the SDK's deleteFile helper, which keeps
 * the deletion off the caller's thread.
 */
package app.utils;

import androidx.annotation.NonNull;

import com.xingin.xhssharesdk.XhsShareSdkTools;

import java.io.File;

public final class FileDeleteThread extends Thread {
    @NonNull public final File file;

    public FileDeleteThread(@NonNull File file) {
        this.file = file;
    }

    @Override
    public final void run() {
        super.run();
        XhsShareSdkTools.deleteFile(file, false);
    }
}
