/*
 * Saves an image to the device's photo album when the page loads the image/save_to_album URL. The
 * image comes from the url query parameter and may be a web address or a base64 image data URL.
 * Before saving, the listener checks the write and read external storage permissions. If either is
 * missing, it stores the whole request URL, shows an explanation dialog and requests the
 * permissions with request code 4288. The activity callbacks registered in the constructor catch
 * that result and replay the stored URL through onUrlLoading once every permission is granted.
 * Glide decodes the image into a Bitmap that is inserted into MediaStore, and the page learns the
 * outcome through window.imageSaveToAlbum, with 0 for success or 1 and a message for failure.
 */
package com.solvilix.biz.web.handler;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import activity.ActivityHooks;
import activity.ActivityDelegate;
import logging.FileLogger;
import webview.IWebView;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 原生图片保存功能
 */
public class ImageDownloadListener extends WebViewListenerAdapter {
    /**
     * Anchored at both ends, so callers match it against the URL with its query removed.
     */
    private static final Pattern saveAlbumPattern = Pattern.compile("^solvilix.native.app://image/save_to_album$");
    /**
     * Both are requested together, and a save proceeds only when all of them are granted.
     */
    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Holds the full original request URL rather than the image address, so replaying it through
     * onUrlLoading parses the url parameter again.
     */
    private String pendingImageUrl; // 等待权限操作完成时使用

    private IWebView container;

    protected ImageDownloadListener(ActivityDelegate delegate) {
        super(delegate);
        // Each callback except the permission result passes straight through to ActivityHooks;
        // only onRequestPermissionsResult adds behaviour.
        delegate.addCallbacks(new ActivityDelegate.ActivityCallbacks() {
            @Override
            public void onCreate(Intent intent, Bundle bundle) {
                ActivityHooks.onCreate(this, intent, bundle);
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
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                ActivityHooks.onActivityResult(this, requestCode, resultCode, data);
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
                // 4288 is the request code passed to requestPermissions in onUrlLoading; any other
                // code returns false so other handlers can take it.
                if (requestCode == 4288) {
                    // An empty grantResults array counts as not granted; otherwise a single denied
                    // entry is enough to refuse.
                    boolean mPermissionGranted = false;
                    if (grantResults.length > 0) {
                        mPermissionGranted = true;
                        for (int res : grantResults) {
                            if (res != PackageManager.PERMISSION_GRANTED) {
                                mPermissionGranted = false;
                                break;
                            }
                        }
                    }
                    if (mPermissionGranted) {
                        // Replays the original request; with both permissions now granted, the
                        // check passes and the image is saved.
                        onUrlLoading(pendingImageUrl);
                    } else {
                        notifyAlbumStatus("没有访问相册的权限");
                    }
                    // Cleared on both outcomes, so a later result cannot replay an old request.
                    pendingImageUrl = null;
                    return true;
                }
                return false;
            }

            @Override
            public void onRestoreInstanceState(Bundle bundle) {
                ActivityHooks.onRestoreInstanceState(this, bundle);
            }

            @Override
            public void onResume() {
                ActivityHooks.onResume(this);
            }

            @Override
            public void onSaveInstanceState(Bundle bundle) {
                ActivityHooks.onSaveInstanceState(this, bundle);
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

    /**
     * Returns false at the first permission that is not granted and true only when both are.
     */
    private boolean hasStoragePermissions(Context context) {
        for (String perm : storagePermissions) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only these four prefixes count; for example, "data:image/gif;base64,..." is not treated as
     * inline data and goes to Glide as a plain string.
     */
    public static boolean isImageDataUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("data:image/png;base64,") ||
                url.startsWith("data:image/*;base64,") ||
                url.startsWith("data:image/jpg;base64,") ||
                url.startsWith("data:image/jpeg;base64,");
    }

    /**
     * Reports a failure to the page with code 1 and the given text; it relies on container having
     * been set by onCreate.
     */
    private void notifyAlbumStatus(String status) {
        container.evaluateJavascript("window.imageSaveToAlbum(1,\"" + status + "\")");
    }

    private void notifySaveSuccess() {
        if (container == null) {
            return;
        }
        container.evaluateJavascript("window.imageSaveToAlbum(0,\"保存成功\")");
    }

    private void saveImageToAlbum(String url) {
        // One target serves both sources, the decoded data bytes and the URL, so success and
        // failure are reported the same way.
        CustomTarget<Bitmap> bitmapCustomTarget = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                // insertImage returns the new entry's URI string, or null on failure; the title
                // joins a random UUID and the current time in milliseconds, so repeated saves get
                // different names.
                String path = MediaStore.Images.Media.insertImage(mWebViewHost.getActivity().getApplicationContext().getContentResolver(), resource,
                        "sb_" + UUID.randomUUID().toString() + "_" + System.currentTimeMillis(), "");
                if (path == null) {
                    notifyAlbumStatus("保存文件失败");
                } else {
                    ContentValues values = new ContentValues();
                    ContentResolver contentResolver = mWebViewHost.getActivity().getContentResolver();
                    // These MediaStore date columns are written in seconds, so the milliseconds
                    // are divided by 1000; for example, 1700000000123 becomes 1700000000.
                    long time = System.currentTimeMillis() / 1000;
                    values.put(MediaStore.MediaColumns.DATE_ADDED, time);
                    values.put(MediaStore.MediaColumns.DATE_MODIFIED, time);
                    contentResolver.update(Uri.parse(path), values, null, null);

                    notifySaveSuccess();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                notifyAlbumStatus("图片数据读取失败");
            }
        };
        if (isImageDataUrl(url)) {
            // Splits at commas and decodes the second piece, which is the base64 payload after the
            // "data:image/...;base64," prefix.
            byte[] bytes = Base64.decode(url.split(",")[1], Base64.DEFAULT);
            Glide.with(mWebViewHost.getActivity())
                    .asBitmap()
                    .load(bytes)
                    .into(bitmapCustomTarget);
        } else {
            Glide.with(mWebViewHost.getActivity())
                    .asBitmap()
                    .load(url)
                    .into(bitmapCustomTarget);
        }
    }

    @Override
    public boolean checkNativeCall(String url) {
        // Removes the query before matching because the pattern ends with $; for example,
        // "...image/save_to_album?url=x" becomes "...image/save_to_album" and matches. Any error
        // is logged and counts as no match.
        try {
            Uri uri = Uri.parse(url);
            uri = uri.buildUpon().clearQuery().build();
            return saveAlbumPattern.matcher(uri.toString()).find();
        } catch (Throwable e) {
            FileLogger.error("ImageDownloadListener", e);
        }
        return false;
    }

    @Override
    public void onCreate(IWebView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        container = webView;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        // Null or empty URLs are declined before any parsing.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            FileLogger.log("ImageDownloadListener", "parse uri error. " + e.getMessage() + ", url: " + url);
            return false;
        }
        Uri purl = uri.buildUpon().clearQuery().build();

        boolean handled = saveAlbumPattern.matcher(purl.toString()).find();
        if (handled) {
            // Read from the original uri, since purl has had its query removed.
            String imageUrl = uri.getQueryParameter("url");
            if (!hasStoragePermissions(mWebViewHost.getActivity())) {
                // Stored before the dialog opens so the permission callback can replay it.
                pendingImageUrl = url;
                new AlertDialog.Builder(mWebViewHost.getActivity())
                        .setMessage("我们需要申请存储权限，来将图片保存到手机相册中")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button requests permissions; dismiss() there
                                // does not fire the cancel listener, so "需要申请权限" is sent only when
                                // the user cancels the dialog.
                                ActivityCompat.requestPermissions(
                                        mWebViewHost.getActivity(),
                                        storagePermissions,
                                        4288
                                );
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        notifyAlbumStatus("需要申请权限");
                    }
                }).show();
            } else {
                saveImageToAlbum(imageUrl);
            }
            // The URL is consumed whether the save starts now, waits for permission or is
            // abandoned.
            return true;
        }
        return false;
    }
}
