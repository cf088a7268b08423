/*
 * Lets the user draw over an image read from the "path" extra and save the result. onCreate wires
 * the views and calls init, which shows the loading state and calls loadImage(0). Load failures go
 * to GraffitiLoadRetry, which calls loadImage again with a higher count. While the canvas has
 * strokes, the toolbar and bottom bar slide out, and they slide back when it is empty. The next
 * button runs saveImage, which copies the canvas, writes it on an io thread, passes the Uri to the
 * ScreenFeedbackManager listener, and finishes.
 */
package com.solvilix.biz.snapshot;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.biz.common.utils.AnimatorUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.snapshot.cview.GraffitiView;

import rx.functions.Action1;
import indicator.IndicatorFailureListener;
import util.IoUtils;
import app.res3.LayoutIds;
import res.ResourceIds;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 涂鸦板
 */
public class GraffitiActivity extends BizActivity implements View.OnClickListener {

    /**
     * Both are checked together, and hasStoragePermissions needs every one of them granted.
     */
    private final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * onRequestPermissionsResult compares against this value to tell this request apart from any
     * other.
     */
    private final int requestCode = 35393;

    private View nextButton;
    private View clearButton;
    private GraffitiView canvas;
    private String source;
    private String imagePath;
    /**
     * Left package-visible because GraffitiLoadRetry calls showFailure on it once the retries run
     * out.
     */
    IndicatorWrapper indicator;

    /**
     * The last stroke state the canvas reported, so the bars animate only when that state changes.
     */
    private boolean hasDrawing;
    /**
     * Both animator sets are built on first use and then reused.
     */
    private AnimatorSet hideAnimator;
    private AnimatorSet showAnimator;
    private View bottomBar;
    private RequestManager requestManager;

    private boolean hasStoragePermissions() {
        for (String permission : this.storagePermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The permission check runs only while feedback mode is on. In that case the dialog replaces
     * the save, and the user must tap next again after granting, because
     * onRequestPermissionsResult does not resume saving.
     */
    private void saveImage() {
        if (ScreenFeedbackManager.getInstance(getApplicationContext()).isEnabled()
                && !hasStoragePermissions()) {
            showPermissionDialog();
            return;
        }
        // This dialog is dismissed only on failure; on success the activity finishes instead.
        showLoadingMessage("正在保存图片...");
        // The drawing cache is read and copied on the main thread and turned off again right
        // away, so the background work only touches the copy.
        canvas.setDrawingCacheEnabled(true);
        Bitmap cache = canvas.getDrawingCache();
        final Bitmap bitmap = cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);
        canvas.setDrawingCacheEnabled(false);
        Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> subscriber) {
                OutputStream fos = null;
                try {

                    // The branch is chosen by the flag as it stands when the background work runs.
                    if (ScreenFeedbackManager.getInstance(getApplicationContext()).isEnabled()) {
                        // The title joins "sb_", a random UUID and the current milliseconds, so
                        // each save gets a distinct title such as "sb_<uuid>_<ms>".
                        String url = android.provider.MediaStore.Images.Media.insertImage(
                                getApplicationContext().getContentResolver(), bitmap, "sb_" + UUID.randomUUID()
                                        .toString() + "_" + System.currentTimeMillis(), "");
                        subscriber.onNext(Uri.parse(url));
                    } else {
                        // The target path is the same on every save, so FileOutputStream truncates
                        // and replaces any earlier "graffiti" file.
                        File targetFile = new File(StorageUtils.getPublicDirOf(8,
                                "graffiti_image"), "graffiti");
                        fos = new FileOutputStream(targetFile);
                        // PNG is lossless; the quality argument of 100 has no effect for this
                        // format.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        subscriber.onNext(Uri.fromFile(targetFile));
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any exception from either branch reaches the error Action1 below, on the
                    // main thread.
                    subscriber.onError(e);
                } finally {
                    // Runs after success and failure alike, so a stream opened in the file branch
                    // is closed either way.
                    IoUtils.closeQuietly(fos);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Uri>() {
            @Override
            public void call(Uri uri) {
                // With no listener registered, the image is still saved and the activity simply
                // finishes.
                ScreenFeedbackManager.FeedbackListener listener = ScreenFeedbackManager.getInstance(getApplicationContext())
                        .getListener();
                if (listener != null) {
                    listener.onImageSaved(GraffitiActivity.this, uri);
                }
                GraffitiActivity.this.finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the activity stays open with the drawing intact, so the user can tap
                // next again.
                GraffitiActivity.this.dismissDialog();
                GraffitiActivity.this.showToast("保存图片失败");
            }
        });
    }

    private void hideBars() {
        if (hideAnimator == null) {
            // The toolbar slides up by its measured height and the bottom bar slides down by its
            // own over 250 ms. For example, a 56px toolbar moves from 0 to -56. The heights are
            // taken once, when the set is first built.
            ObjectAnimator upAnimator = AnimatorUtils.animateTranslationY(initToolbar(), 0, -initToolbar().getMeasuredHeight(), 250, null);
            ObjectAnimator downAnimator = AnimatorUtils.animateTranslationY(bottomBar, 0, bottomBar.getMeasuredHeight(), 250, null);
            hideAnimator = new AnimatorSet();
            hideAnimator.play(upAnimator).with(downAnimator);
        }
        // A running show set is cancelled first, so the two sets do not drive translationY at the
        // same time.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        hideAnimator.start();
    }

    /**
     * retryCount is the number of this attempt, starting at 0. It is passed to the error listener,
     * which decides whether to try again.
     */
    final void loadImage(final int retryCount) {
        final File file = new File(imagePath);
        GlideHelper.newBuilder(requestManager)
                .loadFile(file)
                .setSignature(String.valueOf(file.lastModified()))
                .setReadyCallback(new GlideHelper.ReadyCallback() {
                    @Override public void onReady() {
                        indicator.showContent();
                    }
                })
                .setErrorListener(new GraffitiLoadRetry(this, retryCount))
                .setImageView(canvas)
                .execute();
    }

    private void showPermissionDialog() {
        new AlertDialog.Builder(this)
                .setMessage("我们需要申请存储权限，用来在手机相册中保存反馈截图")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Permissions are requested under this activity's requestCode, and the
                        // answer arrives in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(
                                GraffitiActivity.this,
                                storagePermissions,
                                requestCode
                        );
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which); // 神策 Button 点击事件
                    }
                }).show();
    }

    /**
     * 显示工具栏和底部栏时用到的动画
     */
    private void showBars() {
        // The reverse of hideBars: the bars move from their hidden offsets back to 0.
        if (showAnimator == null) {
            ObjectAnimator upAnimator = AnimatorUtils.animateTranslationY(initToolbar(), -initToolbar().getMeasuredHeight(), 0, 250, null);
            ObjectAnimator downAnimator = AnimatorUtils
                    .animateTranslationY(bottomBar, bottomBar.getMeasuredHeight(), 0, 250, null);
            showAnimator = new AnimatorSet();
            showAnimator.play(upAnimator).with(downAnimator);
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        showAnimator.start();
    }

    /**
     * Also used by the indicator's failure handler, so a manual retry starts the count again at 0.
     */
    private void init() {
        indicator.showLoading();
        loadImage(0);
    }

    @Override
    protected Toolbar findToolbarView() {
        return (Toolbar) findViewById(ResourceIds.toolbar_base);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == clearButton) {
            canvas.clear();
        } else if (v == nextButton) {
            saveImage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v); // 神策 Button 点击事件
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_activity_graffiti);
        requestManager = Glide.with(this);
        Intent intent = getIntent();
        // source and imagePath come from the launching Intent's "from" and "path" extras.
        // loadImage builds a File from imagePath.
        source = intent.getStringExtra("from");
        imagePath = intent.getStringExtra("path");
        nextButton = findViewById(ResourceIds.biz_graffiti_next);
        clearButton = findViewById(ResourceIds.biz_graffiti_clear);
        bottomBar = findViewById(ResourceIds.biz_graffiti_bottom);
        canvas = (GraffitiView) findViewById(ResourceIds.biz_graffiti_canvas);
        indicator = (IndicatorWrapper) findViewById(ResourceIds.indicator_wrapper);
        nextButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // Tapping the failure state reloads from scratch through init.
        indicator.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override public void onHandleFailure() {
                init();
            }
        });
        canvas.setCallback(new GraffitiView.StrokeListener() {
            @Override
            public void onStrokeChanged(boolean hasStroke) {
                // Only changes of state act. For example, a second stroke that reports true again
                // does nothing, and clearing back to false shows the bars.
                if (hasDrawing != hasStroke) {
                    hasDrawing = hasStroke;
                    if (hasDrawing) {
                        hideBars();
                    } else {
                        showBars();
                    }
                }
            }
        });
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array, as for an interrupted request, also counts as denied. A
        // full grant does nothing here beyond letting the next save go ahead.
        if (requestCode == this.requestCode) {
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        // 没有存储权限
                        Toast.makeText(this, "没有存储权限", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            } else {
                Toast.makeText(this, "没有存储权限", Toast.LENGTH_LONG).show();
            }
        }
    }
}
