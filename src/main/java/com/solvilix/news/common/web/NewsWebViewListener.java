/*
 * Base web view listener for the news pages; it adds image saving and a storage permission flow on
 * top of the default listener. Each URL being loaded first passes through a list of interceptors,
 * and any URL none of them claims goes to the parent. The interceptor set up here catches the
 * save-album scheme, decodes the image URL and saves that image to the album. On older Android
 * versions saving needs storage permission first, and the result of that request comes back
 * through the lifecycle listener registered in the constructor.
 */
package com.solvilix.news.common.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.BaseWebViewListener;
import com.solvilix.biz.listen.learning.common.image.ImageLoader;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import activity.ActivityDelegate;

import gallery.GallerySaver;

import callback.ImageCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import permission.PermissionRationale;

import resources.StringRes;


public class NewsWebViewListener extends DefaultWebViewListener {
    /**
     * onUrlLoading checks these in insertion order; the first one that returns true ends the
     * search.
     */
    private final List<UrlInterceptor> urlInterceptors = new ArrayList<>();
    /**
     * Created once from the host activity and reused for every save.
     */
    private final ImageLoader imageLoader;
    /**
     * Both permissions must be granted; if either one is missing, permission counts as missing.
     */
    private static final String[] storagePermissions = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    protected NewsWebViewListener(ActivityDelegate host) {
        super(host);
        imageLoader = new ImageLoader(host.getActivity());
        urlInterceptors.add(new UrlInterceptor() {
            // Group 1 captures everything after img_url=. For a URL ending in img_url=a%2Fb, group
            // 1 is a%2Fb, which decodes to a/b.
            private final Pattern albumUrlPattern = Pattern.compile("solvilix.native.app://news/save_album\\?img_url=(.+)");

            @Override
            public boolean intercept(String url) {
                Matcher matcher = albumUrlPattern.matcher(url);
                if (matcher.find()) {
                    String imgUrl = URLDecoder.decode(matcher.group(1));
                    // The URL is claimed even if the save later fails or waits for permission, so
                    // the web view never navigates to it.
                    saveImage(imgUrl);
                    return true;
                }
                return false;
            }
        });

        // Every callback except the permission result does nothing; the override exists to handle
        // request code 11.
        mWebViewHost.addCallbacks(new ActivityDelegate.ActivityCallbacks() {
            @Override
            public void onResume() {
            }
            @Override
            public void onPause() {
            }
            @Override
            public void onStart() {
            }
            @Override
            public void onStop() {
            }
            @Override
            public void onCreate(Intent intent, Bundle options) {
            }

            @Override
            public void onDestroy() {
            }

            @Override
            public void onNewIntent(Intent intent) {
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                return false;
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                return false;
            }

            @Override
            public boolean onBackPressed() {
                return false;
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                // 11 is the request code saveImage uses, so only that request is handled here; any
                // other code returns false. This path checks the actual permission state rather
                // than grantResults, so a successful grant shows no toast, and the pending image
                // is not saved.
                if (requestCode == 11) {
                    showPermissionError();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns true at the first permission that is not granted. For example, write granted but
     * read denied gives true.
     */
    private boolean hasMissingStoragePermission(Context context) {
        for (String storagePermission : storagePermissions) {
            int permission = ContextCompat.checkSelfPermission(context, storagePermission);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private void showPermissionError() {
        Activity activity = mWebViewHost.getActivity();
        // Shows the storage failure toast only while at least one permission is still missing.
        if (hasMissingStoragePermission(activity)) {
            Toast.makeText(activity, "获取存储权限失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On API level 28 and below, a missing permission ends the save after the rationale is shown;
     * the permission request is sent only from the rationale's action, and the image is not saved
     * afterwards. From API level 29 on, the image loads without any permission check.
     */
    private void saveImage(String imageUrl) {
        Activity activity = mWebViewHost.getActivity();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (hasMissingStoragePermission(activity)) {
                PermissionRationale.show(activity, StringRes.permission_desc_storage, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Request code 11 links the result to the check in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(activity, storagePermissions, 11);
                        return null;
                    }
                });
                return;
            }
        }

        // The outcome is shown as a toast: load failure, failed save, or success with a hint to
        // look in the system album. The callbacks get the activity from the host again rather than
        // using the local variable.
        imageLoader.loadUrl(imageUrl).intoBitmap(new ImageCallback<Bitmap>() {
            @Override public void onFailed(ImageLoader loader) {
                Toast.makeText(mWebViewHost.getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override public void onLoaded(ImageLoader loader, Bitmap data) {
                String imageUri = GallerySaver.saveBitmap(mWebViewHost.getActivity(), data);
                // A null or empty URI from saveBitmap is treated as a failed save.
                if (TextUtils.isEmpty(imageUri)) {
                    Toast.makeText(mWebViewHost.getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mWebViewHost.getActivity(), "保存成功，请到系统相册查看", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Appends a NativeHrefListener built on the same host to the handler list passed in.
     */
    @Override
    protected void onHandlerConfigure(List<BaseWebViewListener> handlers) {
        handlers.add(new NativeHrefListener(mWebViewHost));
    }

    @Override
    public boolean onUrlLoading(String url) {
        for (UrlInterceptor urlInterceptor : urlInterceptors) {
            if (urlInterceptor.intercept(url)) {
                return true;
            }
        }
        return super.onUrlLoading(url);
    }

    /**
     * A single-method hook: returning true claims the URL and stops the other interceptors and the
     * parent from seeing it.
     */
    private interface UrlInterceptor {
        boolean intercept(String url);
    }
}
