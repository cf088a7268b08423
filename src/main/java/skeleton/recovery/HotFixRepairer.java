/*
 * Finds and runs a repair after a failed start. startRepair asks the RalreVioModule to load its
 * patch and, only if that gives no action, looks up an APK to reinstall, keeping the first action
 * found in repairAction. retry performs that action, starts the search again, or after too many
 * calls sends a restart command. repairState, repairRequested and repairAction are shared by the
 * main-thread subscriber, retry and the action classes, which report through the listener from
 * setListener.
 */
package skeleton.recovery;

import android.content.Context;
import android.util.Log;

import app.runtime.AppRuntime;
import app.update.SafeModeUpdater;
import com.solvilix.biz.skeleton.boot.ApplicationBootLoader;
import com.solvilix.biz.skeleton.boot.module.RalreVioModule;
import com.solvilix.biz.skeleton.splash.sm.reinstall.ApkInfo;
import com.solvilix.lib.doctor.Doctor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.functions.Func1;

class HotFixRepairer {

    public interface RepairListener {
        void onSuccess();

        void onFailure();

        void onProgress(int progress);
    }

    static void logRepair(String str) {
        Log.i("SkeletonRepair", str);
    }

    /**
     * A missing module gives a single null so startRepair moves on to reinstalling. The load runs
     * on the io scheduler because RalreVioTask blocks its thread until the load reports; a load
     * that fails or takes over 30 seconds also becomes null.
     */
    private rx.Observable<RepairAction> tryHotFix(final Context context) {
        logRepair("try to hot fix");
        ApplicationBootLoader loader = ApplicationBootLoader.getInstance();
        final RalreVioModule module = loader.getModule(RalreVioModule.class);
        if (module == null) {
            return rx.Observable.just(null);
        }
        return rx.Observable.create(new RalreVioTask(this, module, context))
                .timeout(30, TimeUnit.SECONDS)
                .onErrorResumeNext(new Func1<Throwable, rx.Observable<? extends RepairAction>>() {
                    @Override public rx.Observable<? extends RepairAction> call(Throwable throwable) {
                        return rx.Observable.just(null);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Only looks up the APK info for the module's patch name; the download starts when the
     * ReinstallAction is performed.
     */
    private rx.Observable<RepairAction> tryReinstall(final Context context) {
        ApplicationBootLoader loader = ApplicationBootLoader.getInstance();
        RalreVioModule module = loader.getModule(RalreVioModule.class);
        if (module == null) {
            return rx.Observable.just(null);
        }
        logRepair("try to reinstall");
        return SafeModeUpdater.queryApkInfo(context, module.getPatchName())
                .map(new Func1<ApkInfo, RepairAction>() {
                    @Override public RepairAction call(ApkInfo apkInfo) {
                        return new ReinstallAction(context, apkInfo);
                    }
                });
    }

    public void checkRalreVioModule() {
        ApplicationBootLoader loader = ApplicationBootLoader.getInstance();
        if (!loader.isReady()) {
            return;
        }
        RalreVioModule module = loader.getModule(RalreVioModule.class);
        if (module == null) {
            throw new IllegalStateException("missing hot load module");
        }
    }

    public void startRepair(Context context) {
        logRepair("prepare to repair");
        repairState = REPAIR_STATE_RUNNING;
        // concat subscribes to the reinstall lookup only after the hot fix source completes, and
        // first stops at the first non-null action, so a working hot load skips the lookup. If
        // both give only nulls, first signals an error and onError runs.
        rx.Observable.concat(tryHotFix(context), tryReinstall(context))
                .first(new Func1<RepairAction, Boolean>() {
            @Override public Boolean call(RepairAction action) {
                return action != null;
            }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RepairAction>() {
            // Reached only after onNext stored an action. It is performed now only if retry was
            // called while the search ran; otherwise the next retry performs it.
            @Override public void onCompleted() {
                repairState = REPAIR_STATE_COMPLETED;
                if (repairRequested) {
                    logRepair("ready to repair");
                    repairAction.perform();
                }
            }

            @Override public void onError(Throwable e) {
                logRepair("repair failed");
                repairState = REPAIR_STATE_FAILED;
                if (HotFixRepairer.this.listener != null) {
                    HotFixRepairer.this.listener.onFailure();
                }
            }

            @Override public void onNext(RepairAction action) {
                logRepair("get action: " + action);
                repairAction = action;
            }
                });
    }

    /**
     * retryCount is compared before it grows: calls seeing 0, 1 and 2 repair, and the fourth call,
     * seeing 3, restarts.
     */
    public void retry(Context context) {
        // after three attempts, restart the app instead of repairing again
        if (retryCount++ >= 3) {
            Doctor.resetDefault();
            AppRuntime.sendRestartCmd(context);
        } else {
            // Set first so that a search still RUNNING performs its action on completion instead
            // of a second search being started.
            repairRequested = true;
            if (repairAction != null) {
                logRepair("has result, just repair");
                repairAction.perform();
            } else if (repairState != REPAIR_STATE_COMPLETED &&
                    repairState != REPAIR_STATE_RUNNING) {
                startRepair(context);
            }
        }
    }

    public void setListener(RepairListener listener) {
        this.listener = listener;
    }

    /**
     * NONE, then RUNNING in startRepair, then COMPLETED or FAILED in its subscriber; retry starts
     * a search only from NONE or FAILED.
     */
    private int repairState = REPAIR_STATE_NONE;
    private int retryCount = 0;
    private RepairAction repairAction;
    private boolean repairRequested = false;
    private RepairListener listener;
    private static final int REPAIR_STATE_NONE = 0;
    private static final int REPAIR_STATE_RUNNING = 1;
    private static final int REPAIR_STATE_FAILED = 2;
    private static final int REPAIR_STATE_COMPLETED = 3;

    interface RepairAction {
        void perform();
    }

    /**
     * Performed when the hot load result is 0; RalreVioCallback creates it, which needs package
     * access.
     */
    class RalreVioAction implements RepairAction {

        private final Context context;

        public RalreVioAction(Context context) {
            this.context = context;
        }

        @Override public void perform() {
            Doctor.resetDefault();
            AppRuntime.sendRestartCmd(context);
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    private class LocalInstallAction implements RepairAction {

        private final Context context;
        private final File file;

        public LocalInstallAction(Context context, File file) {
            this.context = context;
            this.file = file;
        }

        @Override public void perform() {
            SafeModeUpdater.install(context, file);
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    private class ReinstallAction implements RepairAction {

        private final Context context;
        private final ApkInfo info;

        public ReinstallAction(Context context, ApkInfo info) {
            this.context = context;
            this.info = info;
        }

        /**
         * Forwards download errors and percent progress to the listener. On success the file
         * replaces this action in repairAction before installing, so a later retry installs that
         * file rather than downloading again.
         */
        @Override public void perform() {
            SafeModeUpdater.download(context, info, new SafeModeUpdater.DownloadListener() {
                @Override public void onError(Throwable e) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }

                @Override public void onProgress(int progress) {
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                }

                @Override public void onSuccess(File file) {
                    repairAction = new LocalInstallAction(context, file);
                    repairAction.perform();
                }
            });
        }
    }
}
