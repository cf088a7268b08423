/*
 * Runs a cross-process memory watch between the app process and a backend process named package
 * plus ":mm_backend". The app asks the backend to check memory, and the backend replies by
 * broadcast to ActionReceiver. Action 1 with a code above 0 makes this process dump its heap and
 * hand the file back to the backend. Action 1 with any other code schedules the next check. Action
 * 2 delivers a finished Issue. init must run once before start, and start sets the listener that
 * every error and issue callback uses. Separately, registerLifecycle strips destroyed activities'
 * views and then requests a throttled GC.
 */
package com.solvilix.lib.mm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.lib.mm.backend.BackendService;
import com.solvilix.lib.mm.hprof.Hprof;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import logging.Logger;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.process.ProcessUtils;

public class MemoryMonitor {
    /**
     * Issue 通知接口
     */
    public interface IssueListener {

        /**
         * 触发了 Issue
         *
         * @param issue 最后的 issue 结果
         * @see Issue
         */
        void onIssue(Issue issue);

        /**
         * 流程中发生了异常
         *
         * @param code    错误码
         * @param message 错误信息
         */
        void onError(int code, String message);
    }

    /**
     * Holds the activity weakly so the pending delayed task does not keep it reachable. It returns
     * early if the activity was collected or does not report destroyed. Otherwise it clears
     * input-method references, releases the window's views and runs the accessibility step, then
     * requests a GC.
     */
    private static class RecycleTask implements Runnable {
        private final WeakReference<Activity> activityRef;

        public RecycleTask(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            if (activity == null) {
                log("activity recycled, ignore");
                return;
            }
            if (isDebug()) {
                Logger.info("MemMan", "recycle: " + activity);
            }
            // Only an activity whose isDestroyed is true is stripped. In any other state its views
            // are left untouched.
            if (!activity.isDestroyed()) {
                Logger.warn("MemMan", "ignore, activity was reborn");
                return;
            }
            //先清理输入法对 View 的引用
            ViewReleaser.clearInputMethodRefs(activity);
            ViewReleaser.releaseWindow(activity);
            ViewReleaser.addAccessibilityChildren(activity);

            // The GC request comes after the view tree is stripped. triggerManualGc waits 10 s
            // itself and skips repeats.
            triggerManualGc();
        }
    }

    /**
     * Listens on an action string derived from this process's name. The "action" extra selects the
     * handler; any other value, including the -1 default, is ignored.
     */
    private static class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (context == null || intent == null) {
                return;
            }
            int action = intent.getIntExtra("action", -1);
            if (action == 1) {
                handleCheck(intent);
            } else if (action == 2) {
                handleIssue(intent);
            }
        }
    }

    private static String dumpDir;
    private static IssueListener listener;
    /**
     * Delay in ms between a check reply with no problem (code 0 or less) and the next check
     * request.
     */
    private static int checkIntervalMs = 30_000;
    private static boolean debugEnabled;
    private static Handler mainHandler;
    /**
     * Uptime of the last GC request. It is also refreshed by requests that get skipped; see
     * triggerManualGc.
     */
    private static long lastGcTime;

    /**
     * Set once by init. Its non-null value serves as the initialized flag for both init and start.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static boolean isDebug() {
        return debugEnabled;
    }

    /**
     * True when the current process name equals the backend name. For package p, that name is
     * p:mm_backend.
     */
    public static boolean isMonitorProcess(Context context) {
        String monitor = backendProcessName(context.getPackageName());
        return TextUtils.equals(ProcessUtils.getCurrentProcessName(context), monitor);
    }

    /**
     * 请求后台进程检测内存
     */
    private static void sendCheckRequest() {
        // A failure to reach the backend is reported to the listener as error 4, not thrown. If no
        // listener is set yet, the failure is dropped.
        try {
            BackendService.checkMemory(appContext);
        } catch (Throwable e) {
            if (listener != null) {
                listener.onError(4, "send check request failed");
            }
        }
    }

    /**
     * Installs the destroy hook and creates mainHandler; without this call scheduleRecycle does
     * nothing. Each call registers another set of callbacks.
     */
    public static void registerLifecycle(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (isDebug()) {
                    log("resume: " + activity);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                scheduleRecycle(activity);
            }
        });
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 延迟执行 view 的回收
     *
     * @param activity 已经 destroyed 的 activity
     */
    private static void scheduleRecycle(Activity activity) {
        // Without registerLifecycle there is no handler, so destroyed activities are not recycled.
        if (mainHandler == null) {
            return;
        }
        // The recycle delay is 2 s in debug and 10 s otherwise.
        mainHandler.postDelayed(new RecycleTask(activity), isDebug() ? 2000 : 10_000);
    }

    /**
     * 初始化数据
     */
    public static void init(Context context, String dumpDir) {
        // Because appContext doubles as the init flag, a second call throws even if a different
        // dumpDir is passed.
        if (appContext != null) {
            throw new IllegalStateException("init twice");
        }
        MemoryMonitor.dumpDir = dumpDir;
        appContext = context.getApplicationContext();

        //非监控进程注册广播，接收后台进程的消息
        if (!isMonitorProcess(context)) {
            // The action comes from this process's own name, so senders must pass that same name
            // as pkg to sendCode or sendIssue. On API 33 and above the receiver is registered as
            // not exported.
            String action = BackendService.getCommandAction(ProcessUtils.getCurrentProcessName(context));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(new ActionReceiver(), new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(new ActionReceiver(), new IntentFilter(action));
            }
        }

        // Runs the native gate check. Its result is not used here.
        MonitorGate.init(context);
    }

    private static boolean isUnsupportedOs() {
        // Any version above API 32 (Android 12L) counts as unsupported, and start returns without
        // doing anything there.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2;
    }


    private static void handleIssue(Intent intent) {
        if (listener == null) {
            return;
        }
        // The Issue is rebuilt through Issue.CREATOR. If the extra is missing, the listener
        // receives null.
        Issue issue = intent.getParcelableExtra("issue");
        listener.onIssue(issue);
    }

    private static void handleCheck(Intent intent) {
        // A code above 0 means the backend found a problem, and this process dumps its heap
        // without scheduling another check here. A code of 0 or the -1 default continues the loop.
        // Example: code 2 triggers a dump; code 0 waits 30 s and then sends a new check request.
        int code = intent.getIntExtra("code", -1);
        if (code > 0) {
            dumpHeap(code);
            return;
        }
        //延迟后再次发起检测
        Observable.timer(checkIntervalMs, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    // The timer emits once and then completes, so the next request is sent from
                    // onCompleted on the main thread.
                    @Override
                    public void onCompleted() {
                        sendCheckRequest();
                    }

                    @Override
                    public void onError(Throwable e) {
                        logError("send delay check msg failed", e);
                        if (listener != null) {
                            listener.onError(1, "schedule next check mem task failed");
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
    }

    private static void logError(String message, Throwable e) {
        Logger.error("BayMMJ", message, e);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void sendCode(Context context, String pkg, int code) {
        String action = BackendService.getCommandAction(pkg);
        Intent intent = new Intent(action);
        intent.putExtra("action", 1);
        intent.putExtra("code", code);
        context.sendBroadcast(intent);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void sendIssue(Context context, String pkg, Issue issue) {
        String action = BackendService.getCommandAction(pkg);
        Intent intent = new Intent(action);
        intent.putExtra("action", 2);
        intent.putExtra("issue", issue);

        context.sendBroadcast(intent);
    }

    /**
     * 监控子进程的名字
     *
     * @param pkg 主进程名
     * @return 监控子进程名
     */
    private static String backendProcessName(String pkg) {
        return pkg + ":mm_backend";
    }

    /**
     * Dumps on a computation thread to heap.hprof in dumpDir, using that same file name every
     * time, then passes the file to sendHeapDump on the main thread. Any exception becomes error
     * 3, carrying its message or a fallback text.
     */
    private static void dumpHeap(int code) {
        Observable.create(new Observable.OnSubscribe<File>() {
                    @Override
                    public void call(Subscriber<? super File> subscriber) {
                        try {
                            subscriber.onStart();
                            // If dumpDir is null, File(null, name) resolves to a bare relative
                            // "heap.hprof".
                            File heap = new File(getDumpDir(), "heap.hprof");
                            // Runs the gate check again before dumping. Once it has passed, it
                            // returns at once.
                            MonitorGate.init(appContext);
                            Hprof.dumpHprof(heap.getAbsolutePath());
                            subscriber.onNext(heap);
                            subscriber.onCompleted();
                        } catch (Throwable e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        logError("dump hprof failed", e);
                        if (listener == null) {
                            return;
                        }
                        String message = e.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = "dump hprof failed, with exception";
                        }
                        listener.onError(3, message);
                    }

                    @Override
                    public void onNext(File file) {
                        sendHeapDump(file, code);
                    }
                });
    }

    /**
     * A file that is missing after the dump is reported as error 3; a failed hand-off to the
     * backend is error 4. The backend receives the dump path, the triggering code and dumpDir.
     */
    private static void sendHeapDump(File heap, int code) {
        if (!heap.exists()) {
            if (listener != null) {
                listener.onError(3, "dump hprof failed");
            }
            return;
        }
        try {
            BackendService.sendDumpRequest(appContext, heap.getAbsolutePath(), code, dumpDir);
        } catch (Throwable e) {
            if (listener != null) {
                listener.onError(4, "send pack request failed");
            }
        }
    }

    private static void log(String message) {
        if (isDebug()) {
            Logger.debug("MemMan", message);
        }
    }

    /**
     * 延迟 10s 后手动触发 GC 来尝试回收内存
     */
    private static void triggerManualGc() {
        // Uses uptime, so changes to the wall clock do not affect the throttle.
        long now = SystemClock.uptimeMillis();

        //10s 以内防止重复执行
        if (now - lastGcTime < 10_000) {
            // lastGcTime moves forward even when a call is skipped, so closely spaced calls keep
            // extending the window. Example: calls at 0, 5 s and 12 s. The call at 0 runs. The
            // call at 5 s is skipped and moves the mark to 5 s. The call at 12 s comes only 7 s
            // after the mark, so it is skipped too.
            log("gc ignore, too frequent");
            lastGcTime = now;
            return;
        }

        lastGcTime = now;

        // On a computation thread: sleep 10 s, run gc, pause 100 ms, then run finalizers. The
        // subscriber ignores both completion and errors.
        Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        try {
                            subscriber.onStart();
                            log("schedule gc manual");
                            try {
                                Thread.sleep(10_000);
                            } catch (Throwable ignored) {
                            }
                            Runtime runtime = Runtime.getRuntime();
                            runtime.gc();
                            try {
                                Thread.sleep(100);
                            } catch (Throwable ignored) {
                            }
                            runtime.runFinalization();
                            log("gc manual finish");
                            subscriber.onCompleted();
                        } catch (Throwable e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.computation())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void unused) {

                    }
                });
    }

    /**
     * 开始监控，设置监听，异步通知，在主线程回调
     *
     * @param listener 监听
     * @see IssueListener
     */
    public static void start(IssueListener listener) {
        // Without init, debug builds throw and release builds return quietly. The same debug-only
        // pattern shows a toast for an unsupported OS and for a call made from the backend
        // process.
        if (appContext == null) {
            if (isDebug()) {
                throw new RuntimeException("please init first!");
            }
            return;
        }
        if (isUnsupportedOs()) {
            if (isDebug()) {
                Toast.makeText(appContext, "当前版本不支持内存监控", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (isMonitorProcess(appContext)) {
            if (isDebug()) {
                Toast.makeText(appContext, "监控进程不支持内存监控", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The listener is stored only after every check passes. The first request then starts the
        // loop that ActionReceiver drives.
        MemoryMonitor.listener = listener;
        sendCheckRequest();
    }

    static String getDumpDir() {
        return dumpDir;
    }

    /**
     * Deletes only the direct children of dumpDir and ignores each delete result, so a
     * subdirectory that still holds files remains. listFiles returns null when dumpDir is not an
     * existing directory, and the loop condition handles that case.
     */
    public static void clearDumpFiles() {
        if (dumpDir == null) {
            return;
        }
        File dir = new File(dumpDir);
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];
            file.delete();
        }
    }
}
