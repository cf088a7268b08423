/*
 * Downloads a PDF by url into a shared public directory and reports progress to a single
 * registered callback. downloadPdf checks the url, takes the file name from the url's last path
 * segment, keeps that name inside the directory, and reuses a file already on disk. Otherwise it
 * streams the response into a temp file and renames that file into place. pendingUrls records
 * downloads in flight, so a repeated request for the same url only reports started. The instance
 * is a process-wide singleton, and the callback is whatever setListener stored last.
 */
package com.solvilix.biz.web.handler.pdf;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.base.http.FileLock;
import com.solvilix.biz.common.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.net.api.FileDownloadRepository;
import util.IoUtils;
import logging.FileLogger;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class PdfDownloader {
    /**
     * Holds only the application context, so the singleton never keeps an activity alive.
     */
    private Context appContext;

    public interface DownloadCallback {
        void onDownloadSuccess(String url, File file);
        void onDownloadStarted(String url);
        void onDownloadFailed(String url, Throwable t);
    }
    private static PdfDownloader instance;
    private DownloadCallback listener;
    /**
     * Urls with a download in flight. Each one is removed before its success or failure callback,
     * so a retry can start a new download.
     */
    private final List<String> pendingUrls = new ArrayList<>();

    private PdfDownloader(Context context) {
        appContext = context.getApplicationContext();
    }

    public static PdfDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new PdfDownloader(context);
        }
        return instance;
    }

    /**
     * Writes the whole stream to a temp file and then renames it to the final name, so the final
     * name appears only with complete content. It returns null on IOException, and the finally
     * block deletes the temp file and closes both ends on every path.
     */
    private static File saveStream(String path, String fileName, InputStream inputStream) {
        File file = null;
        File writingFile = new File(path, fileName);
        File tmpWritingFile = new File(path, FileLock.getTmpFileName());
        BufferedSource source = null;
        BufferedSink sink = null;
        try {
            source = Okio.buffer(Okio.source(inputStream));
            sink = Okio.buffer(Okio.sink(tmpWritingFile));
            sink.writeAll(source);
            sink.close();
            FileLock.rename(tmpWritingFile, writingFile);
            file = writingFile;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {
            tmpWritingFile.delete();
            IoUtils.closeQuietly(sink);
            IoUtils.closeQuietly(source);
        }
        return file;
    }
    public void downloadPdf(String url) {
        if (TextUtils.isEmpty(url)) {
            FileLogger.warn("PdfDownloader", "downloadPdf: url is empty");
            if (listener != null) {
                listener.onDownloadFailed(url, new Exception("url is empty"));
            }
            return;
        }
        // A repeated request for an in-flight url starts nothing new; it only reports started so
        // the caller shows loading again.
        synchronized (pendingUrls) {
            if (pendingUrls.contains(url)) {
                FileLogger.info("PdfDownloader", "downloadPdf: url is already in queue");
                // 正在 loading ，显示 loading
                if (listener != null) {
                    listener.onDownloadStarted(url);
                }
                return;
            }
        }

        Uri uri = Uri.parse(url);
        String fileName = uri.getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            FileLogger.warn("PdfDownloader", "downloadPdf: fileName is empty");
            if (listener != null) {
                listener.onDownloadFailed(url, new Exception("fileName is empty"));
            }
            return;
        }
        // Files are kept by name alone, so two urls that end in the same segment share one file.
        File dir = new File(StorageUtils.getPublicDir(8));
        File file = new File(dir, fileName);
        // Rejects names that resolve outside the directory, for example a decoded segment such as
        // ../x.pdf.
        if (!isInsideDir(dir, file)) {
            FileLogger.warn("PdfDownloader", "downloadPdf: fileName is invalid");
            if (listener != null) {
                listener.onDownloadFailed(url, new Exception("fileName is invalid"));
            }
            return;
        }
        // An existing file counts as done: success is reported synchronously and nothing is
        // downloaded again.
        if (file.exists()) {
            // 有直接显示即可
            if (listener != null) {
                listener.onDownloadSuccess(url, file);
            }
            FileLogger.info("PdfDownloader", "downloadPdf: file already exists");
            return;
        }
        // The pending list changes only under its own lock, both here and in the two subscriber
        // paths that remove the url.
        synchronized (pendingUrls) {
            if (pendingUrls.contains(url)) {
                if (listener != null) {
                    listener.onDownloadStarted(url);
                }
                return;
            }
            pendingUrls.add(url);
            if (listener != null) {
                listener.onDownloadStarted(url);
            }
            FileDownloadRepository.getInstance(appContext)
                    .downloadFile(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            synchronized (pendingUrls) {
                                pendingUrls.remove(url);
                            }
                            if (listener != null) {
                                listener.onDownloadFailed(url, e);
                            }
                        }

                        @Override
                        public void onNext(ResponseBody s) {
                            // 保存到文件
                            File file1 = saveStream(dir.getAbsolutePath(), fileName, s.byteStream());
                            synchronized (pendingUrls) {
                                pendingUrls.remove(url);
                            }
                            if (file1 != null) {
                                if (listener != null) {
                                    listener.onDownloadSuccess(url, file1);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onDownloadFailed(url, new IOException("save file failed"));
                                }
                            }
                        }
                    });
        }
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    /**
     * Compares canonical paths. The appended separator stops a sibling such as /x/pdf2/a.pdf from
     * passing for the directory /x/pdf, and a path that cannot be resolved counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
