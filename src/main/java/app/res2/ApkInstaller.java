/*
 * Opens the system package installer for a downloaded APK with an ACTION_VIEW intent and the APK
 * MIME type, using a FileProvider content URI on Android N and above and a plain file URI below
 * that; when no URI can be built it shows a failure toast instead.
 */
package app.res2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.solvilix.lib.appupdater.UpdateApkFileProvider;

import java.io.File;

import logging.FileLogger;

public class ApkInstaller {

    public static void install(Context context, File updateFile) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri =
                        FileProvider.getUriForFile(
                                context, UpdateApkFileProvider.getAuthority(context), updateFile);
            } catch (IllegalArgumentException e) {
                FileLogger.warn("apkinstaller", "双开");
            }
        } else {
            uri = Uri.fromFile(updateFile);
        }

        if (uri == null) {
            Toast.makeText(context, "安装失败", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        // NEW_TASK is required because callers pass the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        FileLogger.info("APP_UPDATER", "start apk install");
    }
}
