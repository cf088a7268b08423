/*
 * Starts ANR watching and memory-leak monitoring at boot. Each feature runs only when its flag in
 * Accessors is set and the time since Accessors.startTime is within that feature's own limit. ANR
 * watching runs only in the main process: Anr is initialized with a dump directory, method tracing
 * starts, and a watchdog forwards each ANR to AppLauncher. Leak monitoring initializes in the main
 * process or the monitor's own process, but only the main process listens for issues. Each issue
 * becomes a chain of MemLeakedException, and its hprof file is attached at most once per app
 * version and only while mobile data is not active.
 */
package com.solvilix.biz.skeleton.boot.module;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.kit.BayUtilMisc;
import com.solvilix.lib.anr.Anr;
import com.solvilix.lib.mm.Issue;
import com.solvilix.lib.mm.MemoryMonitor;
import com.solvilix.lib.mm.MonitorGate;
import com.solvilix.lib.mm.leak.LeakRefs;

import app.util2.SharedPrefs;
import launcher.AppLauncher;
import app.runtime2.NetworkStatus;

import java.io.File;

/**
 * 一些 APM 功能，包括
 * 1. ANR 监测
 * 2. 内存泄漏监测
 */
public final class ApmModule implements BootModule {

    /**
     * Each leaked ref wraps the exception built before it, so the last ref ends up as the direct
     * cause under the issue's reason. For refs [A, B] the chain is reason, then "B has Leaked",
     * then "A has Leaked". A null or empty list gives a plain exception carrying only the reason.
     */
    private static MemLeakedException toLeakException(Issue issue) {
        LeakRefs refs = issue.getLeakedRefs();
        if (refs != null && refs.refs != null && !refs.refs.isEmpty()) {
            Throwable cause = null;
            for (LeakRefs.Ref r : refs.refs) {
                cause = new MemLeakedException(r.ref + " has Leaked", cause);
                // The creation-site trace is replaced with the ref's owner chain, so the report
                // shows the reference path instead of this method.
                cause.setStackTrace(toStackTrace(r));
            }

            return new MemLeakedException(issue.getReason(), cause);
        }

        return new MemLeakedException(issue.getReason());
    }

    /**
     * Builds one element per owner, in list order, using the owner's class as the declaring class
     * and its field as the method name. The line number -2 is the value StackTraceElement treats
     * as a native method.
     */
    private static StackTraceElement[] toStackTrace(LeakRefs.Ref ref) {
        StackTraceElement[] es = new StackTraceElement[ref.owner.size()];
        for (int i = 0; i < ref.owner.size(); i++) {
            LeakRefs.Owner owner = ref.owner.get(i);
            es[i] = new StackTraceElement(owner.clazz, owner.field, "", -2);
        }
        return es;
    }

    /**
     * Any lookup failure yields "default", so reportIssue still has a stable string to compare and
     * store.
     */
    private static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable any) {
            return "default";
        }
    }

    /**
     * The result decides whether startAnrMonitor goes on. A non-null listener selects the init
     * overload that takes an Initializer; a null listener uses the plain one.
     */
    private static boolean initAnr(Context context, Listener listener) {
        String dir = StorageUtils.getPublicDirOf(256, "anr");
        if (listener != null) {
            return Anr.init(context, dir, new Anr.Initializer() {
                @Override
                public boolean load(Context context, String... names) {
                    throw null;
                }
            });
        } else {
            return Anr.init(context, dir);
        }
    }

    private static void startAnrMonitor(Context context, final Listener listener) {
        // On Android the main process name equals the package name by default, so only the main
        // process gets past this check.
        if (!TextUtils.equals(
                context.getPackageName(), BayUtilMisc.getCurrentProcessName(context))) {
            // 非主进程不处理
            return;
        }

        // 初始化失败，不处理
        if (!initAnr(context, listener)) {
            return;
        }

        // Method tracing is started before the watchdog, and only after init has succeeded.
        Anr.startMethodTrace(context);
        Anr.startAnrWatchDog(context, new Anr.AnrListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onAnr(Anr.AnrInfo info) {
                AppLauncher.reportAnr(
                        info.getError(),
                        info.getThread(),
                        info.getStack(),
                        info.getExtras()
                );
            }
        });
    }

    private static void initMemLeak(final Context context, final Listener listener) {
        // Goes on in the main process and in the monitor's own process; every other process
        // returns here.
        if (!TextUtils.equals(BayUtilMisc.getCurrentProcessName(context), context.getPackageName())
                && !MemoryMonitor.isMonitorProcess(context)) {
            return;
        }

        if (listener != null) {
            MonitorGate.setChecker(new MonitorGate.Checker() {
                @Override
                public boolean check(Context context, String... names) {
                    throw null;
                }
            });
        }

        String dir = StorageUtils.getPublicDirOf(16, "mm");
        MemoryMonitor.init(context, dir);
        // The cast requires the application context to be an Application, otherwise it throws
        // ClassCastException.
        MemoryMonitor.registerLifecycle((Application) context.getApplicationContext());

        // The monitor process stops after init; only the main process clears old dumps and starts
        // issue listening.
        if (!TextUtils.equals(BayUtilMisc.getCurrentProcessName(context), context.getPackageName())) {
            return;
        }

        MemoryMonitor.clearDumpFiles();
        MemoryMonitor.start(new MemoryMonitor.IssueListener() {
            @Override
            public void onIssue(Issue leak) {
                if (MemoryMonitor.isDebug()) {
                    Log.d("SkeletonApm", "catch issue");
                }
                reportIssue(context, leak);
            }

            @Override
            public void onError(int code, String msg) {
                //no-op
            }
        });
    }

    /**
     * "mm_last" holds the version that last uploaded an hprof file. Example: stored "1.2", current
     * "1.3", no mobile data: the file is sent and "1.3" is stored, so the next leak in 1.3 sends
     * only the exception. On mobile data the version is not stored, so the file can still go out
     * later on another network.
     */
    private static void reportIssue(Context context, Issue leak) {
        String prev = SharedPrefs.getString(context, "mm_last", null);
        String cur = getVersionName(context);
        boolean sameVersion = TextUtils.equals(prev, cur);

        // 同一个版本中，hprof 文件只上报一次，避免消耗流量
        // 非 wifi 网络不报泄漏的 hprof 文件
        MemLeakedException ex = toLeakException(leak);
        if (NetworkStatus.isMobileActive(context) || sameVersion) {
            // 只上报异常，不上报 hprof 文件
            AppLauncher.reportMemLeak(ex);
        } else {
            // 上报异常和 hprof 文件
            AppLauncher.reportMemLeak(ex, new File(leak.getHprofPath()));
            SharedPrefs.putString(context, "mm_last", cur); // record version
        }
    }

    @Override
    public void initialize(Context context) {
        // delta is in milliseconds. Example: started 3000 ms ago with anrTimeout 1000 and
        // memLeakTimeout 5000 gives no ANR watching but still sets up leak monitoring.
        long delta = System.currentTimeMillis() - Accessors.startTime;

        // 在 ANR 监测时限内，且已开启功能
        if (delta <= Accessors.anrTimeout && Accessors.anrEnabled) {
            startAnrMonitor(context, Accessors.anrListener);
        }

        if (delta <= Accessors.memLeakTimeout && Accessors.memLeakEnabled) {
            initMemLeak(context, Accessors.memLeakListener);
        }
    }

    /**
     * Built only as a report payload for reportMemLeak; it is not thrown in this code.
     */
    private static class MemLeakedException extends Exception {
        public MemLeakedException(String message) {
            super(message);
        }

        public MemLeakedException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Static settings read by initialize: a start timestamp in milliseconds and, per feature, a
     * time limit, an on/off flag and a listener. Whether the listener is null chooses the init
     * path.
     */
    public static class Accessors {
        private static long startTime;

        private static long anrTimeout;
        private static boolean anrEnabled;
        private static Listener anrListener;

        private static long memLeakTimeout;
        private static boolean memLeakEnabled;
        private static Listener memLeakListener;
    }

    /**
     * Has no methods; this code only checks whether an instance is null.
     */
    public interface Listener {
    }
}
