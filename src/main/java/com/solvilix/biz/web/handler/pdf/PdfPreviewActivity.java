/*
 * Shows the first pages of a remote PDF in a list and then opens the file in an external viewer.
 * onCreate registers the activity as the single listener of the shared PdfDownloader and starts
 * the download, but below Android N it first asks for storage permission. When the downloader
 * reports success for this screen's url, loadPages renders up to ten pages to bitmaps, the adapter
 * shows them, and openPdfFile launches the viewer. The menu button repeats the same download path,
 * and onDestroy detaches the listener and cancels any page rendering still running.
 */
package com.solvilix.biz.web.handler.pdf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;

import app.res3.ActionBarIds;
import app.res3.LayoutIds;
import app.res3.ViewIds;
import app.widget.DialogFactory;
import logging.FileLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 展示 pdf 文件
 */
public class PdfPreviewActivity extends BizActivity implements PdfDownloader.DownloadCallback {
    private RecyclerView recyclerView;
    /**
     * Kept so that onDestroy can cancel page rendering that outlives the screen.
     */
    private Subscription loadSubscription;
    private PdfPageAdapter adapter;
    /**
     * Url taken from the launching intent; onDownloadSuccess compares against it to ignore results
     * for other files from the shared downloader.
     */
    private String url;

    /**
     * The two extra keys must match the ones read in onCreate; PdfListener builds its launch
     * intent here.
     */
    public static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, PdfPreviewActivity.class);
        intent.putExtra("KEY_INTENT_TITLE", title);
        intent.putExtra("KEY_INTENT_URL", url);
        return intent;
    }

    @Override
    protected Toolbar findToolbarView() {
        return (Toolbar) findViewById(ViewIds.toolbar);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_webview_activity_pdf_preview);
        String title = getIntent().getStringExtra("KEY_INTENT_TITLE");
        adapter = new PdfPageAdapter(this);
        recyclerView = findViewById(ViewIds.content_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Registering replaces whatever listener the singleton held, so only the latest preview
        // screen gets callbacks. It happens before any download call so that start and success
        // callbacks delivered synchronously reach this screen.
        PdfDownloader.getInstance(getApplicationContext()).setListener(this);
        url = getIntent().getStringExtra("KEY_INTENT_URL");

        // Below Android N the download waits until storage permission is granted; from N on, or
        // when permission is already held, it starts at once. With an empty url nothing starts and
        // the list stays empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && !hasStoragePermission()) {
            DialogFactory.create(this).setMessage("导出 PDF 需要你提供存储权限哦~")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Request code 100 is the code that onRequestPermissionsResult checks
                            // before it resumes the download.
                            ActivityCompat.requestPermissions(PdfPreviewActivity.this,
                                    PERMISSIONS, 100);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showToast("请打开读写权限哦～");
                            // Declining closes the screen without downloading anything.
                            finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).show();
        } else if (!TextUtils.isEmpty(url)) {
            PdfDownloader.getInstance(getApplicationContext()).downloadPdf(url);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ActionBarIds.biz_actionbar_webview_share, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops the singleton from calling into this destroyed screen; a
        // download already running still completes and saves its file.
        PdfDownloader.getInstance(getApplicationContext()).setListener(null);
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share button runs the download again. When the file is already on disk the
        // downloader reports success at once, which renders the pages again and reopens the
        // external viewer.
        if (item.getItemId() == ViewIds.solvilix_webpage_share_button) {
            if (!TextUtils.isEmpty(url)) {
                PdfDownloader.getInstance(getApplicationContext()).downloadPdf(url);
            }
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean result;
        result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    /**
     * hasStoragePermission passes only when both entries are granted; one missing grant fails the
     * check.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    private boolean hasStoragePermission() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the real grant state instead of reading grantResults, then resumes the download;
        // a refusal closes the screen.
        if (requestCode == 100) {
            if (hasStoragePermission()) {
                if (!TextUtils.isEmpty(url)) {
                    PdfDownloader.getInstance(getApplicationContext()).downloadPdf(url);
                }
            } else {
                showToast("请打开读写权限哦～");
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds the page list from the downloaded file: at most the first ten pages, each rendered at
     * full screen width, followed by one footer item. Any exception, such as an unreadable or
     * non-PDF file, is logged and the list built so far is emitted, which may be empty or lack the
     * footer.
     */
    private Observable<List<PdfPageAdapter.PageItem>> loadPages(File file) {
        return Observable.just(file)
                .flatMap(new rx.functions.Func1<File, Observable<? extends List<PdfPageAdapter.PageItem>>>() {
                    @Override
                    public Observable<? extends List<PdfPageAdapter.PageItem>> call(File file) {
                        List<PdfPageAdapter.PageItem> result = new ArrayList<>();
                        try (ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                             PdfRenderer renderer = new PdfRenderer(fileDescriptor)) {
                            // 最多只显示前 10 页
                            int max = 10;
                            if (renderer.getPageCount() < max) {
                                max = renderer.getPageCount();
                            }
                            final int width = getResources().getDisplayMetrics().widthPixels;
                            for (int i = 0; i < max; i++) {
                                PdfRenderer.Page page = renderer.openPage(i);
                                // The height keeps the page's aspect ratio using integer division:
                                // a 595x842 page on a 1080-pixel-wide screen gives 1080*842/595 =
                                // 1528.
                                int height = width * page.getHeight() / page.getWidth();
                                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                                // Each page is closed before the next openPage because PdfRenderer
                                // allows only one open page at a time.
                                page.close();
                                result.add(new PdfPageAdapter.PageItem(bitmap, PdfPageAdapter.PageItem.TYPE_PAGE));
                            }
                            // The footer is added only after every page has rendered, and the
                            // adapter picks the footer text from the total item count.
                            result.add(new PdfPageAdapter.PageItem(null, PdfPageAdapter.PageItem.TYPE_FOOTER));
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.error("PdfPreviewActivity", "loadFile2Bitmap: ", e);
                        }
                        return Observable.just(result);
                    }
                });
    }

    @Override
    public void onDownloadSuccess(String url, final File file) {
        // The downloader is shared, so success reported for a url other than this screen's is
        // ignored.
        if (!TextUtils.equals(url, this.url)) {
            FileLogger.info("PdfPreviewActivity", "onDownloadSuccess: url is not equal");
            return;
        }
        // The subscription is stored so onDestroy can cancel rendering. onNext fills the list and
        // then opens the file externally; onError hides the loading dialog and asks for a retry.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = loadPages(file)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PdfPageAdapter.PageItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        showToast("下载失败，请重试");
                    }

                    @Override
                    public void onNext(List<PdfPageAdapter.PageItem> list) {
                        dismissDialog();
                        adapter.setItems(list);
                        openPdfFile(file);
                    }
                });
    }

    /**
     * Opens the saved file in another app through a view intent. Before Android N a plain file uri
     * is used; from N on the uri comes from FileProvider with the authority
     * packageName.webview.fileprovider, which must match a provider the app declares, and
     * FLAG_GRANT_READ_URI_PERMISSION lets the viewer read it. Failures such as having no installed
     * viewer end in a toast.
     */
    private void openPdfFile(File file) {
        if (file != null && file.exists()) {
            try {
                if (file.exists()) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.fromFile(file);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, getPackageName() + ".webview.fileprovider", file);
                    }
                    intent.setDataAndType(uri, "application/pdf");
                    startActivity(intent);
                } else {
                    showToast("文件不存在，请重试");
                }
            } catch (Exception e) {
                showToast("打开文件失败，请重试");
            }
        } else {
            showToast("当前文件不存在或者已经被删除");
        }
    }

    @Override
    public void onDownloadStarted(String url) {
        // Also called when a download for the same url is already pending, so the loading dialog
        // appears again.
        showLoading();
    }

    @Override
    public void onDownloadFailed(String url, Throwable t) {
        FileLogger.error("PdfPreviewActivity", "onDownloadFailed: Failed to download from URL: " + url, t);
        // The failure can arrive from the downloader's subscriber, so the dialog and toast work is
        // posted to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                showToast("下载失败，请重试");
            }
        });

    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
