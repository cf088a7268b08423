/*
 * Downloads an update APK over the network and streams it to a file named from the package name
 * and version code, inside ApkStorage.getApkDir. download starts the request on Schedulers.io();
 * on success the response body goes to writeApk, which copies it in 8 KB chunks and reports start,
 * percentage progress and the result to an optional listener. Each report goes through a notify
 * helper that schedules the listener call on a Scheduler; the copy path uses the Android
 * main-thread scheduler. onStart comes first, and the copy step ends with at most one of
 * onDownloaded or onError.
 */
package app.res2;

import android.content.Context;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.lib.appupdater.api.AppUpdateApi.AppUpdateInfo;
import com.solvilix.lib.appupdater.api.AppUpdateClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import logging.FileLogger;
import okhttp3.ResponseBody;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Downloads an update APK into the directory from ApkStorage.getApkDir and reports progress and
 * the result through a ApkDownloadListener. All callbacks are posted through a Scheduler, so
 * listeners never run on the download thread.
 */
public class ApkDownloader {

    /**
     * onProgress receives whole percentages computed in writeApkStream; a body with no declared
     * length reports only the initial 0.
     */
    public interface ApkDownloadListener {

        void onStart();

        void onProgress(int progress);

        void onDownloaded(File updateFile);

        void onError(Throwable throwable);
    }

    /**
     * Like the other notify helpers, this does nothing for a null listener and otherwise schedules
     * one call on a fresh worker, so the caller returns without waiting for the listener.
     */
    private static void notifyFailure(final ApkDownloadListener listener, Scheduler scheduler, final Throwable throwable) {
        if (listener != null) {
            scheduler.createWorker().schedule(
                    new rx.functions.Action0() {
                        @Override
                        public void call() {
                            listener.onError(throwable);
                        }
                    });
        }
    }

    /**
     * Same scheduling as notifyFailure, delivering the finished file.
     */
    private static void notifyDownloaded(final ApkDownloadListener listener, Scheduler scheduler, final File file) {
        if (listener != null) {
            scheduler.createWorker().schedule(
                    new rx.functions.Action0() {
                        @Override
                        public void call() {
                            listener.onDownloaded(file);
                        }
                    });
        }
    }

    /**
     * Same scheduling as notifyFailure; called once per whole-point change in progress.
     */
    private static void notifyProgress(final ApkDownloadListener listener, Scheduler scheduler, final int progress) {
        if (listener != null) {
            scheduler.createWorker().schedule(
                    new rx.functions.Action0() {
                        @Override
                        public void call() {
                            listener.onProgress(progress);
                        }
                    });
        }
    }

    private static void notifyStart(final ApkDownloadListener listener, Scheduler scheduler) {
        if (listener != null) {
            scheduler.createWorker().schedule(
                    new rx.functions.Action0() {
                        @Override
                        public void call() {
                            listener.onStart();
                        }
                    });
        }
    }

    /**
     * Throws if info is null; a null listener is allowed. The request is subscribed on
     * Schedulers.io(), and the body is written to disk inside onSuccess on that same thread, so the
     * blocking file I/O stays off the callback scheduler.
     */
    public static void download(
            final Context context, final AppUpdateInfo info, final ApkDownloadListener listener) {
        AppUpdateClient.getInstance(context)
                .downloadApk(info.url)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        SBRespController.create(
                                context,
                                new SBRespHandler<ResponseBody>() {
                                    // The name matches ApkStorage.apkFileName for this version,
                                    // which is the one name verifyCachedApks keeps when it prunes
                                    // the folder, so a finished download survives the next cache
                                    // check.
                                    public void onSuccess(ResponseBody responseBody) {
                                        ApkDownloader.writeApk(
                                                context,
                                                ApkStorage.apkFileName(
                                                        context.getPackageName(), info.versionCode),
                                                responseBody,
                                                listener);
                                    }

                                    public void onFailure(Throwable error) {
                                        // Failures are posted on rx.android.schedulers.AndroidSchedulers.mainThread(), the same scheduler
                                        // writeApk uses, so every listener callback arrives on one
                                        // scheduler.
                                        notifyFailure(listener, rx.android.schedulers.AndroidSchedulers.mainThread(), error);
                                    }
                                }));
    }

    /**
     * Fixes the callback scheduler to the Android main thread; writeApkStream takes it as a
     * parameter, so the copy loop itself does not depend on the UI thread.
     */
    private static void writeApk(
            Context context, String fileName, ResponseBody body, final ApkDownloadListener listener) {
        writeApkStream(context, fileName, body, listener, rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    private static void writeApkStream(
            Context context,
            String fileName,
            ResponseBody body,
            final ApkDownloadListener listener,
            final Scheduler scheduler) {
        File file = new File(ApkStorage.getApkDir(context), fileName);
        // A file with the same name from an earlier run is deleted before writing, so its old
        // bytes never mix with the new download.
        if (file.exists()) {
            FileLogger.info("APP_UPDATER", "apk exist, delete it");
            file.delete();
        }
        FileLogger.info("APP_UPDATER", "start download apk");
        notifyStart(listener, scheduler);
        FileOutputStream outputStream = null;
        // contentLength is -1 when the server sends no length and 0 for an empty body; the loop
        // handles both without dividing by zero.
        long totalLength = body.contentLength();
        InputStream inputStream = body.byteStream();
        try {
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long currentLength = 0;
            int currentProgress = 0;
            int lastProgress;
            int length;
            // The first 0 is posted only once the output file has opened; if it fails to open,
            // onStart is followed directly by onError.
            notifyProgress(listener, scheduler, 0);
            lastProgress = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
                currentLength += length;
                if (totalLength != 0) {
                    // Example: 2,500,000 of 10,000,000 bytes gives 0.25 * 100 = 25. The cast
                    // truncates, so 99.9% reports 99. With a length of -1 the result is negative,
                    // so the check below never fires.
                    currentProgress = (int) ((currentLength / (double) totalLength) * 100);
                }
                // Progress is posted only after it rises at least one whole point, so a 10 MB body
                // read in chunks of up to 8 KB yields about 100 posts instead of one per read
                // (over 1,200).
                if (currentProgress - lastProgress >= 1) {
                    notifyProgress(listener, scheduler, currentProgress);
                    lastProgress = currentProgress;
                }
            }
        } catch (IOException e) {
            FileLogger.error("APP_UPDATER", "download apk failed");
            e.printStackTrace();
            // On a read or write error the listener gets onError and the method returns before
            // onDownloaded; the finally block still closes both streams, and the partly written
            // file is left in place.
            notifyFailure(listener, scheduler, e);
            return;
        } finally {
            // Each stream is closed in its own try, so an error closing the input still lets the
            // output close.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileLogger.info("APP_UPDATER", "download apk success");
        // Reached only when the copy loop ended at end of stream without an IOException.
        notifyDownloaded(listener, scheduler, file);
    }

}
