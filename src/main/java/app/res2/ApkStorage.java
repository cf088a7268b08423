/*
 * Keeps downloaded APKs in an update_apk folder under the app's external Downloads files directory
 * and checks whether one already matches a given update. verifyCachedApks first deletes every
 * entry whose name differs from the expected name for the update's version code, then passes each
 * remaining regular file to ApkVerifier and forwards its result to the callback.
 */
package app.res2;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.solvilix.lib.appupdater.api.AppUpdateApi.AppUpdateInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkStorage {

    /**
     * Example: package com.example and version code 42 give com.example42.apk; ApkDownloader
     * writes under this name and verifyCachedApks keeps only this name.
     */
    public static String apkFileName(String packageName, int versionCode) {
        return packageName + versionCode + ".apk";
    }

    public interface ApkStorageCallback {
        void onNoValidApk();

        void onApkVerified(File file);
    }

    public static void verifyCachedApks(
            final Context context, final AppUpdateInfo info, final ApkStorageCallback callback) {
        deleteOtherApks(context, apkFileName(context.getPackageName(), info.versionCode));
        File apkDir = getApkDir(context);
        if (apkDir == null) {
            callback.onNoValidApk();
            return;
        }
        File[] files = apkDir.listFiles();
        if (files.length == 0) {
            callback.onNoValidApk();
            return;
        }
        List<File> validFiles = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                validFiles.add(file);
            }
        }
        if (validFiles.isEmpty()) {
            callback.onNoValidApk();
            return;
        }
        // Verification is asynchronous, so this method returns before any result; the callback
        // gets one onApkVerified or onNoValidApk per file checked, and after pruning that is
        // normally the single file with the expected name.
        for (final File apk : validFiles) {
            ApkVerifier.verifyApk(
                    context,
                    apk,
                    info.md5,
                    new ApkVerifier.VerifyCallback() {
                        @Override
                        public void onVerifyFailed() {
                            callback.onNoValidApk();
                        }

                        @Override
                        public void onSuccess() {
                            callback.onApkVerified(apk);
                        }
                    });
        }
    }

    private static void deleteOtherApks(Context context, @Nullable String apkName) {
        File apkDir = getApkDir(context);
        if (apkDir != null) {
            File[] files = apkDir.listFiles();
            if (files == null) {
                return;
            }
            // listFiles returns null if the directory cannot be read, and nothing is deleted
            // then. Subdirectories are also passed to delete, which removes them only when they
            // are empty.
            for (File file : files) {
                if (!file.getName().equals(apkName)) {
                    file.delete();
                }
            }
        }
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and callers treat null
     * as no cached APK. The update_apk folder is created on first use.
     */
    public static File getApkDir(Context context) {
        File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloadDir == null) {
            return null;
        }
        File apkDir = new File(downloadDir, "update_apk");
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }
        return apkDir;
    }
}
