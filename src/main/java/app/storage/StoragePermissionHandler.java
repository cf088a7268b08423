/*
 * Handles permission results for request code 20877 by showing a long toast, saying screenshot
 * feedback cannot proceed, when storage access is refused. It returns true for that code whether
 * or not access was granted, and false for every other code, so callers can pass the result on to
 * other handlers.
 */
package app.storage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * 存储权限处理类
 */
@Deprecated
public class StoragePermissionHandler {

    private static final String[] PERMISSIONS =
        {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static long lastToastTime = 0;
    private static boolean hasShown = false;

    public static boolean onRequestPermissionsResult(Activity activity, int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Example: grantResults {GRANTED, DENIED} shows one toast at the first denial and returns
        // immediately; an empty array also shows the toast.
        if (requestCode == 20877) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        showToast(activity,"没有存储权限，无法进行截图反馈");
                        return true;
                    }
                }
            } else {
                showToast(activity, "没有存储权限，无法进行截图反馈");
            }
            return true;
        }
        return false;
    }



    private static void showToast(Activity activity, String toast) {
        // Only the application context is captured by the posted Runnable, so the Runnable holds
        // no reference to the activity.
        final Context context = activity.getApplicationContext();
        // runOnUiThread lets this be called from any thread; when already on the UI thread, the
        // toast is shown immediately.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
            }
        });

    }
}
