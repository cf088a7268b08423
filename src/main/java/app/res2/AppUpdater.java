/*
 * Drives the update flow for one Activity: checkUpdate asks UpdateChecker for a newer version,
 * handleUpdate looks for an already verified APK in ApkStorage, and then it either installs at
 * once, shows an install or download dialog, or downloads in the background. Foreground downloads
 * go through ApkDownloader, are checked with ApkVerifier, and report progress, failure and
 * completion to an UpdateNotification. The static updating flag blocks a second startDownload
 * while one is running, and the cancelled flag blocks further installApk calls until the next
 * checkUpdate. Dialogs come from the optional UpdateDialogHandler, or else from UpdateDialog on
 * the held Activity.
 */
package app.res2;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.update2.UpdateDialog;
import app.update3.UpdateNotification;
import com.solvilix.lib.appupdater.api.AppUpdateApi.AppUpdateInfo;

import java.io.File;
import java.lang.ref.WeakReference;

import updateinfo.DialogInfoFactory;
import updatepolicy.AutoDownloadPolicy;
import updatepolicy.CheckInterval;

public class AppUpdater {

    /**
     * Static, so it is shared by every AppUpdater in the process; set in startDownload and cleared
     * in onUpdateFailed, onDownloadComplete and whenever a cached APK is verified.
     */
    static boolean updating = false;

    /**
     * A weak reference lets the Activity be collected while network and verification callbacks are
     * pending; each use checks for null and isFinishing.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Created by showProgressDialog on the first foreground download and reused afterwards; until
     * then progress, failure and completion updates are dropped.
     */
    private UpdateNotification progressDialog;
    /**
     * Set once installApk has launched the installer or the notification reports an install tap;
     * checkUpdate resets it.
     */
    private boolean cancelled;

    private File apkFile = null;

    /**
     * Application context used for toasts, preferences, downloads and the installer, so none of
     * them hold on to the Activity.
     */
    final Context appContext;

    public interface UpdateDialogListener {
        void onUpdate();

        void onLater();

        void onIgnore();
    }

    /**
     * isInstall is true when a verified APK is already on disk and false when choosing update must
     * start a download; forceDialog receives the manual flag.
     */
    public interface UpdateDialogHandler {
        void showDialog(
                final AppUpdateInfo info,
                final boolean forceDialog,
                boolean isInstall,
                UpdateDialogListener listener);
    }

    public AppUpdater(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.appContext = activity.getApplicationContext();
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * The flag is passed as manual: true skips the interval throttle and the ignored-version
     * filter, and makes a no-update result show a toast.
     */
    public void checkForUpdate(Context context, final boolean forceDialog) {
        checkUpdate(context, forceDialog, null);
    }

    /**
     * The handler, when given, shows the dialogs instead of the built-in UpdateDialog.
     * Automatic checks are throttled by the last check time. That time is saved only when a dialog
     * path is taken, not here.
     */
    public void checkUpdate(Context context, final boolean manual, @Nullable UpdateDialogHandler handler) {
        // getConfig below is used only once AppInfoProvider reports initialised; otherwise the
        // call does nothing, even for a manual check.
        if (!AppInfoProvider.isInitialized()) {
            return;
        }

        if (!manual) {
            String lastCheckUpdateTime = UpdatePreferences.getLastCheckDate(appContext);
            if (CheckInterval.isTooSoon(lastCheckUpdateTime)) {
                return;
            }
        }

        // Resets cancelled so an install blocked during an earlier run can happen again after this
        // check.
        setCancelled(false);
        UpdateChecker.checkUpdate(appContext, AppInfoProvider.getConfig().getAppCode(),
                new UpdateChecker.UpdateCheckCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onUpdateAvailable(AppUpdateInfo appUpdateInfo) {
                        Activity activity = activityRef.get();
                        // An ignored version is filtered only for automatic checks, so a manual
                        // check still offers it; either bail-out here returns without telling the
                        // user.
                        if (!manual
                                && UpdatePreferences.getIgnoredVersionCode(appContext) == appUpdateInfo.versionCode) {
                            return;
                        }
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        handleUpdate(appUpdateInfo, manual, handler);
                    }

                    @Override
                    public void onNoUpdate() {
                        if (manual) {
                            Toast.makeText(appContext, "已经是最新版本", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }


    private void showInstallDialog(final AppUpdateInfo info, final boolean manual, UpdateDialogHandler handler) {
        // The check time is saved even when the prompt is then skipped for a silent-notify update,
        // so the next automatic check still waits out the interval.
        if (!manual) {
            UpdatePreferences.setLastCheckDate(appContext, CheckInterval.now());
        }
        if (!manual) {
            if (info.isSilentNotify) {
                return; //跳过
            }
        }
        final UpdateDialogListener listener = new UpdateDialogListener() {
            @Override
            public void onUpdate() {
                //手动升级
                ApkStorage.verifyCachedApks(
                        appContext,
                        info,
                        new ApkStorage.ApkStorageCallback() {
                            @Override
                            public void onNoValidApk() {
                                Toast.makeText(appContext, "安装失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onApkVerified(File file) {
                                UpdateTracker.trackInstall();
                                installApk(file);
                            }
                        });
            }

            @Override
            public void onLater() {
                UpdateTracker.trackNotUpdate();
            }

            @Override
            public void onIgnore() {
                UpdatePreferences.setIgnoredVersionCode(appContext, info.versionCode);
                UpdateTracker.trackIgnoreVersion();
            }
        };

        // With a handler, the built-in dialog and its Activity check are bypassed, and the handler
        // is expected to call the listener itself.
        if (handler != null) {
            handler.showDialog(info, manual, true, listener);
            return;
        }

        // activityRef.get() may be null by now, so it is checked again after the asynchronous
        // cache verification.
        final Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Each button forwards to the shared listener and then dismisses, so the handler and
        // built-in paths run the same actions.
        final UpdateDialog dialog = new UpdateDialog(activity);
        dialog.bindInfo(DialogInfoFactory.create(info, manual, true));
        dialog.setListener(new UpdateDialog.UpdateListener() {
            @Override
            public void onUpdateNow() {
                listener.onUpdate();
                dialog.dismiss();
            }

            @Override
            public void onNotUpdate() {
                listener.onLater();
                dialog.dismiss();
            }

            @Override
            public void onIgnore() {
                listener.onIgnore();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same structure as showInstallDialog, but update starts a download through startDownload, and
     * isInstall is passed as false.
     */
    private void showDownloadDialog(final AppUpdateInfo info, final boolean manual, UpdateDialogHandler handler) {
        if (!manual) {
            UpdatePreferences.setLastCheckDate(appContext, CheckInterval.now());
        }
        if (!manual) {
            if (info.isSilentNotify) {
                return; //跳过
            }
        }
        final UpdateDialogListener listener = new UpdateDialogListener() {
            @Override
            public void onUpdate() {
                startDownload(info);
                UpdateTracker.trackDoUpdate();
            }

            @Override
            public void onLater() {
                UpdateTracker.trackNotUpdate();
            }

            @Override
            public void onIgnore() {
                UpdatePreferences.setIgnoredVersionCode(appContext, info.versionCode);
                UpdateTracker.trackIgnoreVersion();
            }
        };

        if (handler != null) {
            handler.showDialog(info, manual, false, listener);
            return;
        }

        final Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final UpdateDialog dialog = new UpdateDialog(activity);
        dialog.bindInfo(DialogInfoFactory.create(info, manual, false));
        dialog.setListener(new UpdateDialog.UpdateListener() {
            @Override
            public void onUpdateNow() {
                listener.onUpdate();
                dialog.dismiss();
            }

            @Override
            public void onNotUpdate() {
                listener.onLater();
                dialog.dismiss();
            }

            @Override
            public void onIgnore() {
                listener.onIgnore();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called on the main thread from ApkDownloader's progress reports; values are forwarded only
     * when a notification exists.
     */
    final void onDownloadProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.updateProgress(progress);
        }
    }

    /**
     * Background download for wifi_auto updates found by automatic checks: no notification or
     * progress is shown and errors are not reported, and the updating flag is left untouched.
     * Nothing is downloaded when AutoDownloadPolicy.shouldSkip returns true. A finished file still
     * goes through verifyDownloadedApk.
     */
    private void downloadSilently(final AppUpdateInfo info) {
        boolean wifiAutoDownload = AutoDownloadPolicy.shouldSkip(appContext);
        if (wifiAutoDownload) {
            return;
        }
        ApkDownloader.download(
                appContext,
                info,
                new ApkDownloader.ApkDownloadListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onDownloaded(File updateFile) {
                        AppUpdater.this.verifyDownloadedApk(info, updateFile);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    private void startDownload(final AppUpdateInfo info) {
        if (updating) {
            Toast.makeText(appContext, "正在升级中...", Toast.LENGTH_SHORT).show();
            return;
        }

        // The flag is set before the asynchronous cache check, so a quick second tap gets the busy
        // toast instead of starting another download.
        updating = true;

        ApkStorage.verifyCachedApks(
                appContext,
                info,
                new ApkStorage.ApkStorageCallback() {
                    @Override
                    public void onNoValidApk() {
                        // Only when no valid cached copy exists are the notification shown and a
                        // fresh download started; a download error and a failed verification both
                        // end in onUpdateFailed.
                        showProgressDialog();
                        ApkDownloader.download(
                                appContext,
                                info,
                                new ApkDownloader.ApkDownloadListener() {

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onProgress(int progress) {
                                        onDownloadProgress(progress);
                                    }

                                    @Override
                                    public void onDownloaded(File updateFile) {
                                        verifyDownloadedApk(info, updateFile);
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        onUpdateFailed(throwable);
                                    }
                                });
                    }

                    @Override
                    public void onApkVerified(File file) {
                        // A verified cached copy is installed at once, without the notification.
                        updating = false;
                        UpdateTracker.trackInstall();
                        installApk(file);
                    }
                });
    }

    /**
     * 校验已经下载的安装包，并且判断调用的方法
     */
    private void handleUpdate(
            final AppUpdateInfo info,
            final boolean manual,
            UpdateDialogHandler handler) {
        // Decision table: cached and wifi_auto gives the install dialog; cached and manual
        // installs at once; cached otherwise gives the install dialog; not cached, automatic and
        // wifi_auto downloads silently; not cached otherwise gives the download dialog.
        ApkStorage.verifyCachedApks(
                appContext,
                info,
                new ApkStorage.ApkStorageCallback() {
                    @Override
                    public void onApkVerified(File file) {
                        // updating is cleared here as well, which also releases a flag left set by
                        // an earlier startDownload in this process.
                        updating = false;
                        // 下载好了安装包但是没安装
                        if (info.downloadMethod.equals("wifi_auto")) {
                            //后台下载包已经就绪 静默提示用户更新
                            showInstallDialog(info, manual, handler);
                            return;
                        }
                        if (manual) {
                            //手动升级 直接安装
                            UpdateTracker.trackInstall();
                            installApk(file);
                        } else {
                            //静默升级(不需要下载，已经下载好了，提示用户更新)
                            showInstallDialog(info, manual, handler);
                        }
                    }

                    @Override
                    public void onNoValidApk() {
                        if (!manual && info.downloadMethod.equals("wifi_auto")) {
                            //静默下载
                            downloadSilently(info);
                        } else {
                            // 没下载好安装包也没安装 (展示下载对话框)
                            showDownloadDialog(info, manual, handler);
                        }
                    }
                });
    }

    /**
     * Launches the installer at most once per check: after the first launch cancelled stays true
     * until checkUpdate resets it, and a notification install tap sets it too.
     */
    final void installApk(File file) {
        if (isCancelled()) {
            return;
        }
        ApkInstaller.install(appContext, file);
        setCancelled(true);
    }

    /**
     * A fresh download gets the same MD5 and signature test as a cached file; a failure is
     * reported as an Exception through onUpdateFailed.
     */
    final void verifyDownloadedApk(final AppUpdateInfo info, final File apk) {
        ApkVerifier.verifyApk(
                appContext,
                apk,
                info.md5,
                new ApkVerifier.VerifyCallback() {
                    @Override
                    public void onVerifyFailed() {
                        onUpdateFailed(new Exception("安装包校验失败"));
                    }

                    @Override
                    public void onSuccess() {
                        onDownloadComplete(apk);
                    }
                });
    }

    /**
     * Releases the updating flag so update can be tried again, and switches the notification to
     * its failure state if one exists.
     */
    final void onUpdateFailed(Throwable throwable) {
        updating = false;
        if (progressDialog != null) {
            progressDialog.showDownloadFailed();
        }
    }

    /**
     * Keeps one UpdateNotification per AppUpdater; its install callback only sets cancelled, so
     * later installApk calls on this instance do nothing until the next check.
     */
    final void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new UpdateNotification(appContext);
            progressDialog.setCallback(
                    new UpdateNotification.InstallCallback() {
                        @Override
                        public void onInstall() {
                            setCancelled(true);
                        }
                    });
        }
        progressDialog.showNotification();
    }

    /**
     * Hands the file to the notification's completion state rather than calling installApk.
     */
    private void onDownloadComplete(File apk) {
        updating = false;
        this.apkFile = apk;
        if (progressDialog != null) {
            progressDialog.showDownloadComplete(apk);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
