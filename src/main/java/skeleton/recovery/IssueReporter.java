/*
 * Sends a crash report from the recovery screen and stops once a send has succeeded. submitCrash
 * zips the file log on the io thread, then submitLastSnapshot sends the last crash snapshot with
 * that zip through AppLauncher; when no snapshot is sent or sending fails, submitIssue sends a
 * plain issue with or without the file. From the fourth call on, submitWithoutLog replaces this
 * path. submitState prevents overlapping runs, and after a snapshot or an issue with a file is
 * sent, submitBugPatch reports the patch name once.
 */
package skeleton.recovery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.skeleton.boot.ApplicationBootLoader;
import com.solvilix.biz.skeleton.boot.module.RalreVioModule;
import com.solvilix.biz.skeleton.boot.module.StatsModule;
import com.solvilix.lib.doctor.Doctor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import logging.FileLogger;
import launcher.AppLauncher;
import rx.Subscriber;

class IssueReporter {

    /**
     * NONE, RUNNING, FAILED or SUCCESS; submitCrash starts work only from NONE or FAILED.
     */
    private int submitState = STATE_NONE;
    private int retryCount = 0;
    /**
     * Set to 1 when zipping fails in submitCrash, so the fallback path skips zipping; reset to 0
     * when submitIssue throws.
     */
    private int logFailed = 0;
    /**
     * Read once at construction and cleared after it is reported, so the patch is reported at most
     * once per instance.
     */
    private String bugPatch = RalreVioModule.getSubmittedPatch();

    /**
     * Turns on file logging, then writes the zip on the subscribing thread; a missing file is
     * turned into an error, so a subscriber gets either the file or an error.
     */
    private rx.Observable<File> createLogZip() {
        return rx.Observable.create(new rx.Observable.OnSubscribe<File>() {
            @Override public void call(Subscriber<? super File> subscriber) {
                try {
                    subscriber.onStart();
                    FileLogger.setEnabled(true);
                    File zip = createLogFile();
                    if (zip == null || !zip.exists()) {
                        throw new RuntimeException("zip log failed");
                    }
                    subscriber.onNext(zip);
                    subscriber.onCompleted();
                } catch (Throwable t) {
                    subscriber.onError(t);
                }
            }
        });
    }

    /**
     * If the last zip failed it submits with no file at once; otherwise it tries one more zip and
     * submits with the file, or with none if zipping fails. Either way the snapshot step is
     * skipped.
     */
    private void submitWithoutLog(final Context context, final StatsModule module) {
        if (logFailed == 1) {
            logInfo("submit without log");
            submitIssue(context, module, null);
            return;
        }
        createLogZip()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                logInfo("zip failed, submit without log");
                submitIssue(context, module, null);
            }

            @Override public void onNext(File file) {
                submitIssue(context, module, file);
            }
                });
    }

    private static void logInfo(String str) {
        Log.i("SkeletonIssue", str);
    }

    private void submitLastSnapshot(
            final Context context, final StatsModule module, final File file) {
        rx.Observable.create(new rx.Observable.OnSubscribe<Boolean>() {
            @SuppressLint("RestrictedApi")
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onStart();
                    // For a crash type of 0 no snapshot is sent; emitting false routes to the
                    // plain issue in onNext.
                    int type = Doctor.getLastCrashType();
                    if (type == 0) {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                        return;
                    }
                    List<String> filePaths = new ArrayList<>();
                    if (file.exists()) {
                        filePaths.add(file.getAbsolutePath());
                    }
                    AppLauncher.Config config = new AppLauncher.Config();
                    config.setFiles(filePaths);
                    config.setContext(context);
                    config.setReporter(module.buildReporter(context, true));
                    config.setPrefix("sm-");
                    // Only crash type 1 marks the snapshot as safe mode; other non-zero types are
                    // sent without it.
                    config.setSafeMode(type == 1);
                    subscriber.onNext(AppLauncher.sendSnapshot(config));
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable e) {
                        // Once the boot loader is ready, an error here is logged and thrown again
                        // instead of falling back to a plain issue.
                        if (ApplicationBootLoader.getInstance().isReady()) {
                            logError(e);
                            throw new RuntimeException("catch issue system error", e);
                        }
                        logInfo("submit last snapshot failed");
                        submitIssue(context, module, file);
                    }

                    @Override public void onNext(Boolean success) {
                        logInfo("submit last crash snapshot: " + success);
                        if (!success) {
                            submitIssue(context, module, file);
                        } else {
                            submitBugPatch(context);
                            submitState = STATE_SUCCESS;
                        }
                    }
                });
    }

    /**
     * Calls reportWithUser on the module, then sends a fixed message with the last crash type
     * appended, attaching the file only when it exists. Any exception marks the state FAILED so
     * the next submitCrash can try again, and resets logFailed so a later fallback zips again.
     */
    private void submitIssue(final Context context, final StatsModule module, final File file) {
        logInfo("submit issue fallback");
        try {
            String message = "安全模式报警: Unknown error, type: " + Doctor.getLastCrashType();
            module.reportWithUser(context, true);
            if (file == null || !file.exists()) {
                AppLauncher.sendIssue(message);
                submitState = STATE_SUCCESS;
            } else {
                AppLauncher.sendIssueWithFile(message, file);
                submitState = STATE_SUCCESS;
                submitBugPatch(context);
            }
        } catch (Throwable ignored) {
            submitState = STATE_FAILED;
            logFailed = 0;
        }
    }

    /**
     * Skipped when there is no patch name or no StatsModule; errors are swallowed, and bugPatch
     * stays set so a later success can try again.
     */
    private void submitBugPatch(Context context) {
        if (TextUtils.isEmpty(bugPatch)) {
            return;
        }
        try {
            StatsModule module =
                    ApplicationBootLoader.getInstance().getModule(StatsModule.class);
            if (module == null) {
                return;
            }
            module.reportWithUser(context, true);
            logInfo("submit bug patch issue");
            AppLauncher.sendIssue(
                    "[BUG_PATCH] The patch: " + bugPatch + " maybe cause crash!");
            bugPatch = null;
        } catch (Throwable ignored) {}
    }

    private static void logError(Throwable t) {
        Log.w("SkeletonIssue", t);
    }

    /**
     * Reuses one temp.zip in the doctor directory under the public storage dir, deleting the
     * previous copy before FileLogger creates it again.
     */
    @WorkerThread private static File createLogFile() throws IOException {
        File doctor =
                new File(StorageUtils.getPublicDirOf(8, DIR_DOCTOR));
        if (!doctor.exists()) {
            doctor.mkdirs();
        }
        File zipFile = new File(doctor, "temp.zip");
        zipFile.delete();
        FileLogger.createFile(zipFile);
        return zipFile;
    }

    public void checkSentryModule() {
        ApplicationBootLoader loader = ApplicationBootLoader.getInstance();
        if (!loader.isReady()) {
            return;
        }
        StatsModule module = loader.getModule(StatsModule.class);
        if (module == null) {
            throw new IllegalStateException("missing sentry module");
        }
    }

    public void start(Context context) {
        submitCrash(context);
    }

    /**
     * The state becomes RUNNING before the module check, so repeated taps during a send return
     * early; without a StatsModule it becomes SUCCESS and later calls do nothing. retryCount grows
     * first: calls 1 to 3 zip and send the snapshot, call 4 onward goes to submitWithoutLog.
     */
    public void submitCrash(final Context context) {
        if (submitState == STATE_SUCCESS || submitState == STATE_RUNNING) {
            return;
        }
        submitState = STATE_RUNNING;
        ApplicationBootLoader loader = ApplicationBootLoader.getInstance();
        final StatsModule module = loader.getModule(StatsModule.class);
        if (module == null) {
            logInfo("do not support submit issue");
            submitState = STATE_SUCCESS;
            return;
        }
        retryCount++;
        if (retryCount >= 4) {
            logInfo("failure too much times, fallback");
            submitWithoutLog(context, module);
            return;
        }
        logInfo("zip log");
        createLogZip()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
            @Override public void onCompleted() {
            }

            // A zip failure sends nothing this round; the state allows another submitCrash, and
            // logFailed tells the fallback path to skip zipping.
            @Override public void onError(Throwable e) {
                logInfo("zip failed");
                submitState = STATE_FAILED;
                logFailed = 1;
            }

            @Override public void onNext(File file) {
                submitLastSnapshot(context, module, file);
            }
                });
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;

    private static final String DIR_DOCTOR = "doctor";
}
