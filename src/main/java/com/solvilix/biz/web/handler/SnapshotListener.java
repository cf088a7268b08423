/*
 * Serves three in-page links that capture the web view as an image and save it to the photo album.
 * Full-page and region captures go through the web view host with a snapshot callback. URL
 * captures open `WebViewSnapshotActivity` and get the file back through `onActivityResult`. Both
 * paths end in `saveSnapshot`, which checks storage permission, copies the file into MediaStore
 * and reports a status code to the page through `nativeBridge.onWebViewCaptureSaveToAlbum`. When
 * permission is missing, the image path is kept in `pendingImagePath` until the permission result
 * arrives.
 */
package com.solvilix.biz.web.handler;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import activity.ActivityDelegate;
import activity.ActivityHooks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.snapshot.WebViewSnapshotActivity;

import webview.IWebView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.regex.Pattern;

import logging.FileLogger;
import util.IoUtils;

public class SnapshotListener extends WebViewListenerAdapter {
    private static final String TAG = "SnapshotListener";
    private final BizActivity activity;
    /**
     * The image path waiting on storage permission. It is set in `saveSnapshot` and read again in
     * `onRequestPermissionsResult`.
     */
    private String pendingImagePath;
    /**
     * Set only in `onCreate`. Until then, every capture and JavaScript callback returns without
     * doing anything.
     */
    private IWebView host;
    /**
     * Serves as both the activity request code for the snapshot screen and the permission request
     * code. The two callbacks tell them apart by which hook fires.
     */
    private static final int REQ_PERM_SNAPSHOT = 56576;

    /**
     * Only the content pattern is anchored at the end. The region and URL patterns allow trailing
     * query parameters such as `?x=0&y=0&width=100&height=200`.
     */
    @VisibleForTesting
    static final Pattern captureContentPattern = Pattern.compile("^solvilix.native.app://webview/capture_content/save_to_album$");
    static final Pattern captureRegionPattern = Pattern.compile("^solvilix.native.app://webview/capture_region/save_to_album");
    @VisibleForTesting
    static final Pattern captureUrlPattern = Pattern.compile("^solvilix.native.app://webview/capture_url/save_to_album");

    protected SnapshotListener(ActivityDelegate execution) {
        super(execution);
        activity = (BizActivity) execution.getActivity();
        // Every hook except `onActivityResult` and `onRequestPermissionsResult` just forwards to
        // `ActivityHooks`. Those two carry the snapshot and permission results back into
        // `saveSnapshot`.
        execution.addCallbacks(new ActivityDelegate.ActivityCallbacks() {
            @Override
            public void onCreate(Intent data, Bundle savedInstanceState) {
                ActivityHooks.onCreate(this, data, savedInstanceState);
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                return ActivityHooks.onOptionsItemSelected(this, item);
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                return ActivityHooks.onCreateOptionsMenu(this, menu);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                switch (requestCode) {
                    case REQ_PERM_SNAPSHOT: {
                        // A result code of 400 or a missing result intent is reported to the page
                        // as a save failure. Otherwise the file path in the extra goes on to be
                        // saved.
                        if (resultCode != 400 && data != null) {
                            String localImagePath = data.getStringExtra("RESULT_INTENT_SUCCESS_FILE_PATH");
                            saveSnapshot(localImagePath);
                        } else {
                            notifySaveFailed();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public boolean onBackPressed() {
                return ActivityHooks.onBackPressed(this);
            }

            @Override
            public void onDestroy() {
                ActivityHooks.onDestroy(this);
            }

            @Override
            public void onNewIntent(Intent intent) {
                ActivityHooks.onNewIntent(this, intent);
            }

            @Override
            public void onPause() {
                ActivityHooks.onPause(this);
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                // Permission is checked again directly instead of reading `grantResults`. The
                // request is claimed with `true` whenever the code matches and an activity exists,
                // even if nothing was pending.
                if (requestCode == REQ_PERM_SNAPSHOT && activity != null) {
                    int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        // 获取到了写入文件权限，继续原来的流程
                        logMessage("try to save img again");
                        // The retry runs only when a path was stored. Permission granted with no
                        // pending path does nothing.
                        if (!TextUtils.isEmpty(pendingImagePath)) {
                            saveSnapshot(pendingImagePath);
                        }
                    } else {
                        // 没有权限
                        logMessage("permission denied");
                        sendSaveResult(-1, "没有访问相册的权限");
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {
                ActivityHooks.onRestoreInstanceState(this, savedInstanceState);
            }

            @Override
            public void onResume() {
                ActivityHooks.onResume(this);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                ActivityHooks.onSaveInstanceState(this, outState);
            }

            @Override
            public void onStart() {
                ActivityHooks.onStart(this);
            }

            @Override
            public void onStop() {
                ActivityHooks.onStop(this);
            }
        });
    }

    @Override
    public void onCreate(IWebView host, @Nullable Bundle savedInstanceState) {
        this.host = host;
    }

    @Override
    public boolean checkNativeCall(String link) {
        // `checkNativeCall` and `onUrlLoading` must agree on these three patterns.
        return captureContentPattern.matcher(link).find() ||
                captureRegionPattern.matcher(link).find() ||
                captureUrlPattern.matcher(link).find();
    }

    @Override
    public boolean onUrlLoading(String link) {
        if (captureContentPattern.matcher(link).find()) {
            // 原生截全图，拦住不加载
            captureContent();
            return true;
        }

        // Coordinates that are missing or not numbers become -1 through `parseIntOrDefault`, so
        // they do not throw. The catch handles other parse errors by returning false, which leaves
        // the link unhandled.
        if (captureRegionPattern.matcher(link).find()) {
            try {
                Uri uri = Uri.parse(link);
                int x = parseIntOrDefault(uri.getQueryParameter("x"));
                int y = parseIntOrDefault(uri.getQueryParameter("y"));
                int width = parseIntOrDefault(uri.getQueryParameter("width"));
                int height = parseIntOrDefault(uri.getQueryParameter("height"));
                captureRegion(x, y, width, height);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        if (captureUrlPattern.matcher(link).find()) {
            captureUrl(link);
            return true;
        }

        return false;
    }

    /**
     * 创建截屏回调
     */
    private IWebView.SnapshotCallback createSnapshotCallback() {
        // A new callback is built for each capture. Every ending closes the loading dialog.
        // Success goes on to save the file and failure tells the page that the save failed, while
        // cancel sends nothing to the page.
        return new IWebView.SnapshotCallback() {
            @Override
            public void onStart() {
                if (activity != null) {
                    activity.showLoading();
                }
            }

            @Override
            public void onSuccess(File output) {
                logMessage("on snapshot success");
                if (activity != null) {
                    activity.dismissDialog();
                }
                saveSnapshot(output.getAbsolutePath());
            }

            @Override
            public void onCancel() {
                if (activity != null) {
                    activity.dismissDialog();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                logMessage("on snapshot failed");
                logError(error);
                if (activity != null) {
                    activity.dismissDialog();
                }
                notifySaveFailed();
            }
        };
    }

    /**
     * Returns with no report to the page when the path is empty or the activity or host is
     * missing.
     */
    private void saveSnapshot(String localImagePath) {
        if (TextUtils.isEmpty(localImagePath)) {
            return;
        }

        if (activity == null) {
            return;
        }

        IWebView host = this.host;
        if (host == null) {
            return;
        }

        // Without write permission the path is parked and a dialog is shown. Its only button
        // starts the system permission request, and the result comes back in
        // `onRequestPermissionsResult`.
        int permResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permResult != PackageManager.PERMISSION_GRANTED) {
            // 没有访问权限，申请
            pendingImagePath = localImagePath;
            new AlertDialog.Builder(mWebViewHost.getActivity())
                    .setMessage("我们需要申请存储权限，来将图片保存到手机相册中")
                    .setPositiveButton("去设置", (dialog, which) -> {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_PERM_SNAPSHOT);
                        dialog.dismiss();
                    })
                    .show();

            return;
        }

        // 有权限，保存图片
        try {
            // Any throw while saving, including one from the JavaScript call, is reported as a
            // save failure.
            boolean ok = saveImageToAlbum(activity, localImagePath);
            if (!ok) {
                notifySaveFailed();
                return;
            }

            // Status 0 with an empty message tells the page the save succeeded.
            host.evaluateJavascript(String.format("if (window.nativeBridge && window.nativeBridge.onWebViewCaptureSaveToAlbum) window.nativeBridge.onWebViewCaptureSaveToAlbum(%s, \"%s\")", 0, ""));
        } catch (Throwable e) {
            notifySaveFailed();
        }
    }

    private static void logMessage(String content) {
        FileLogger.info(TAG, content);
    }

    /**
     * 保存失败后通知网页
     */
    private void notifySaveFailed() {
        sendSaveResult(1, "保存失败");
    }

    /**
     * 向网页发送保存结果
     *
     * @param status  状态码 0 为保存成功， 1 为保存失败， -1 保存失败，没有访问权限
     * @param message 状态信息
     */
    private void sendSaveResult(int status, String message) {
        // Uses a local copy of the host so the null check and the call see the same object. Pages
        // without `nativeBridge` or this handler simply get nothing.
        IWebView host = this.host;
        if (host != null) {
            host.evaluateJavascript(String.format("if (window.nativeBridge && window.nativeBridge.onWebViewCaptureSaveToAlbum) window.nativeBridge.onWebViewCaptureSaveToAlbum(%s, \"%s\")", status, message));
        }
    }

    /**
     * Returns false, without throwing, when the source file is missing, MediaStore refuses the
     * insert, no output stream opens or the copy fails. Only a copy failure deletes the inserted
     * row.
     */
    private static boolean saveImageToAlbum(Context context, String localImagePath) {
        File srcImg = new File(localImagePath);
        if (!srcImg.exists()) {
            return false;
        }

        ContentValues values = new ContentValues();
        long dateMills = System.currentTimeMillis();
        // A random UUID plus the time in milliseconds keeps the title and display name unique
        // between saves.
        String name = "solvilix_" + UUID.randomUUID().toString() + "_" + dateMills;
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.DESCRIPTION, "扇贝网页截图");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // MediaStore date columns take seconds, so 5,500 ms is stored as 5.
        long dateSeconds = dateMills / 1000;
        values.put(MediaStore.Images.Media.DATE_ADDED, dateSeconds);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, dateSeconds);
        // On Android Q and later the entry stays pending while the bytes are written and goes into
        // a `solvilix` folder under DCIM. Pending is cleared after the copy.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            values.put(MediaStore.Images.Media.RELATIVE_PATH,  Environment.DIRECTORY_DCIM + "/solvilix");
        }

        ContentResolver resolver = context.getContentResolver();
        // A null URI means MediaStore did not create the entry.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }

        logMessage("path: " + srcImg.getAbsolutePath() + " uri: " + uri);
        InputStream in = null;
        OutputStream os = null;
        try {
            in = new BufferedInputStream(new FileInputStream(srcImg));
            os = resolver.openOutputStream(uri);
            if (os == null) {
                return false;
            }
            byte[] buffer = new byte[1024 * 4];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } catch (Throwable e) {
            // The half-written entry is deleted, and the delete count is logged.
            logMessage("write snapshot failed, delete: " + resolver.delete(uri, null, null));
            logError(e);
            return false;
        } finally {
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(in);
        }

        // Clears `IS_PENDING` so the finished image shows in the album.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            logMessage("update: " + resolver.update(uri, values, null, null));
        }

        return true;
    }

    private void captureContent() {
        IWebView host = this.host;
        if (host == null) {
            return;
        }
        // The finished image arrives in the snapshot callback.
        host.requestImageUrl(2097152, createSnapshotCallback());
    }

    private void captureRegion(int x, int y, int width, int height) {
        IWebView host = this.host;
        if (host == null) {
            return;
        }
        host.hitTestRegion(x, y, width, height, 2097152, createSnapshotCallback());
    }

    private void openSnapshotActivity(String url, int width, int height) {
        if (activity != null) {
            Intent intent = WebViewSnapshotActivity.newIntent(activity, url, 2097152, width, height);
            // The snapshot screen answers through `onActivityResult` with this same request code.
            activity.startActivityForResult(intent, REQ_PERM_SNAPSHOT);
        }
    }

    private void captureUrl(String link) {
        try {
            Uri uri = Uri.parse(link);
            String url = uri.getQueryParameter("url");
            // A link without a `url` parameter is dropped with no report to the page.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String widthStr = uri.getQueryParameter("width");
            String heightStr = uri.getQueryParameter("height");
            int width = parseIntOrDefault(widthStr);
            int height = parseIntOrDefault(heightStr);

            openSnapshotActivity(url, width, height);
        } catch (Throwable e) {
            logError(e);
        }
    }

    // "100" => 100
    private static int parseIntOrDefault(String numberStr) {
        try {
            // Parsing as a double accepts decimals and truncates them, so "12.9" gives 12. Null or
            // text that is not a number gives -1.
            return Double.valueOf(numberStr).intValue();
        } catch (Throwable e) {
            return -1;
        }
    }

    private static void logError(Throwable error) {
        FileLogger.error(TAG, error);
    }
}
