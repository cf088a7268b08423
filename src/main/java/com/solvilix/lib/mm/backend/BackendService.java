/*
 * Runs heap checks and turns heap dumps into issues, split between the calling process and
 * whichever process receives this broadcast. checkMemory passes the runtime's max, total and free
 * memory to a native check on an io thread and reports the returned code from the main thread.
 * sendDumpRequest packs a dump path, code, workspace and process name into a broadcast to this
 * receiver. onReceive starts one shared worker thread and hands action 1 to analyzeHprof, which
 * shrinks, parses and zips the dump in the workspace and sends the resulting issue.
 */
package com.solvilix.lib.mm.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import androidx.annotation.RestrictTo;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.lib.mm.Issue;
import com.solvilix.lib.mm.MemoryMonitor;
import com.solvilix.lib.mm.MonitorGate;
import com.solvilix.lib.mm.hprof.Hprof;

import java.io.File;

import app.process.ProcessUtils;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BackendService extends BroadcastReceiver {
    /**
     * Shared by all receiver instances and created once by ensureWorkerThread. Nothing here quits
     * it, so analyzeHprof jobs run one after another on it.
     */
    private static Handler handler;
    private static HandlerThread handlerThread;

    public static void checkMemory(final Context context) {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    subscriber.onStart();
                    Runtime rt = Runtime.getRuntime();
                    // The native result is emitted as a single value. Any throw, including one
                    // from the native call, goes to onError, so sendCode runs only when the check
                    // succeeds.
                    subscriber.onNext(nativeCheck(rt.maxMemory(), rt.totalMemory(), rt.freeMemory(), MemoryMonitor.isDebug()));
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer code) {
                        // Runs on the main thread because of observeOn, and the process name is
                        // looked up at delivery time.
                        MemoryMonitor.sendCode(context, ProcessUtils.getCurrentProcessName(context), code);
                    }
                });
    }

    /**
     * Builds a per-package action string: package a.b gives a.b.action.mm.cmd.
     */
    public static String getCommandAction(String packageName) {
        return packageName + ".action.mm.cmd";
    }
    private static native int nativeCheck(long maxMemory, long totalMemory, long freeMemory, boolean isDebug);
    private static native void nativeSetMaxThread(int max);
    private static native void nativeSetMaxFd(int max);
    private static native String nativeGetMemInfo();

    /**
     * Posts to the worker handler, so ensureWorkerThread must have succeeded first, as onReceive
     * ensures. Each stage writes a fixed file name in the workspace and must produce it before the
     * next stage runs. A missing file ends the job and no issue is sent.
     */
    private void analyzeHprof(final Context context, final Intent intent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                long start = SystemClock.elapsedRealtime();
                String hprof = intent.getStringExtra("hprof");
                File hf = new File(hprof);
                if (!hf.exists()) {
                    return;
                }
                int code = intent.getIntExtra("code", 0);
                // Negative codes are dropped, while code 0 and a missing extra both pass.
                if (code < 0) {
                    return;
                }
                String reason = intent.getStringExtra("reason");
                String workspace = intent.getStringExtra("ws");

                Issue.IssueBuilder issueBuilder = new Issue.IssueBuilder(code, reason);
                issueBuilder.setRawSize(hf.length());

                File sf = new File(workspace, "shrank.hprof");
                // The raw dump is deleted only after the shrunk copy exists, so a failed shrink
                // leaves the original in place.
                Hprof.shrinkHprof(hprof, sf.getAbsolutePath());
                if (!sf.exists()) {
                    return;
                }
                issueBuilder.setShrinkSize(sf.length());
                hf.delete();
                File df = new File(workspace, "detail.json");
                Hprof.parseHprof(sf.getAbsolutePath(), df.getAbsolutePath());
                if (!df.exists()) {
                    sf.delete();
                    return;
                }
                issueBuilder.setDetailPath(df.getAbsolutePath());

                File zf = new File(workspace, "hprof.zz");
                // The shrunk file is removed whether or not zipping succeeds. On failure the
                // detail file is removed too.
                Hprof.zipHprof(sf.getAbsolutePath(), zf.getAbsolutePath());
                sf.delete();
                if (!zf.exists()) {
                    df.delete();
                    return;
                }
                issueBuilder.setHprofPath(zf.getAbsolutePath());
                issueBuilder.setZipSize(zf.length());

                issueBuilder.setUsedMs(SystemClock.elapsedRealtime() - start);
                // The issue is attributed to the process that requested the dump, taken from the
                // extra rather than from this process.
                MemoryMonitor.sendIssue(context, intent.getStringExtra("process"), issueBuilder.build());
            }
        });
    }

    /**
     * Synchronized so that concurrent broadcasts create at most one thread. MonitorGate.init is
     * consulted on every call, and a refusal returns false before any thread is created.
     */
    private static synchronized boolean ensureWorkerThread(Context context) {
        if (!MonitorGate.init(context)) {
            return false;
        }
        if (handlerThread == null) {
            handlerThread = new HandlerThread("mm_backend");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        return true;
    }
    public static void sendDumpRequest(Context context, String hprof, int code, String workspace) {
        Intent intent = new Intent(context, BackendService.class);
        intent.putExtra("action", 1);
        intent.putExtra("hprof", hprof);
        intent.putExtra("code", code);
        intent.putExtra("ws", workspace);
        intent.putExtra("process", ProcessUtils.getCurrentProcessName(context));
        String reason;
        // Maps the code to a fixed reason text. Codes 3 and 4 append the native memory info
        // string, and any unlisted code gets the default text.
        switch (code) {
            case 1:
                reason = "内存占用率过高";
                break;
            case 2:
                reason = "内存上涨太快";
                break;
            case 3:
                reason = "持续的分配过多线程: " + nativeGetMemInfo();
                break;
            case 4:
                reason = "持续的分配过多fd: " + nativeGetMemInfo();
                break;
            case 5:
                reason = "设备内存紧张";
                break;
            case 0:
                reason = "主动dump内存";
                break;
            default:
                reason = "未知问题";
        }
        intent.putExtra("reason", reason);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent == null) {
            return;
        }
        if (!ensureWorkerThread(context)) {
            return;
        }

        // Only action 1 is handled; a missing extra reads as -1 and is ignored. The application
        // context is passed because the posted job outlives this call.
        int action = intent.getIntExtra("action", -1);
        if (action == 1) {
            analyzeHprof(context.getApplicationContext(), intent);
        }
    }

}
