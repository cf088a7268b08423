/*
 * Sets up ANR capture and main-thread method tracing backed by native code, all through static
 * state. init must run first: it fixes a method-trace path and an ANR text path under the profile
 * directory and loads the "anr" native library through an Initializer. startAnrWatchDog then hands
 * the ANR path to the native dumper and creates the detector, which later receives onAnrCaught and
 * onAnrTraceLogWrote from worker threads. startMethodTrace keeps the native main-thread trace
 * pointer until writeMethodTraceLog releases it. init and startAnrWatchDog each throw if called a
 * second time.
 */
package com.solvilix.lib.anr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import com.solvilix.kit.BayUtilMisc;
import com.solvilix.lib.anr.dumper.AnrDumper;
import com.solvilix.lib.anr.mt.MethodTrace;

import anr.SkeletonAnrDetector;
import nativelib.NativeLibLoader;
import logging.FileLogger;
import tracebuild.TraceBuildInfo;

import java.io.File;
import java.util.List;
import java.util.Map;

@Keep
public class Anr {

    private static String sMethodTraceFile;
    private static String sSystemTraceFile;

    // 主线程方法分析结构，仅供主线程使用
    private static long sMainThreadPtr;
    /**
     * Read by onAnrError: when true, native error reports are thrown as a RuntimeException as well
     * as logged.
     */
    public static boolean sDebugEnable;

    @SuppressLint("StaticFieldLeak")
    private static SkeletonAnrDetector sAnrIssueSystem;

    /**
     * Uses the default initializer. Example: profilePath "/data/x" with file prefix "p" gives
     * "/data/x/p.mprof" and "/data/x/p.anr.txt".
     */
    public static boolean init(Context context, String profilePath) {
        return init(context, profilePath, new DefaultInitializer());
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getMethodTraceFile() {
        return sMethodTraceFile;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getSystemTraceFile() {
        return sSystemTraceFile;
    }

    @MainThread
    public static boolean init(Context context, String profilePath, Initializer initializer) {
        // sMethodTraceFile doubles as the already-initialised flag; both paths are set before the
        // library load, so even a failed load blocks a second init. The result is the
        // initializer's load result.
        if (sMethodTraceFile != null) {
            throw new RuntimeException("createMethodTraceRuntime twice");
        } else {
            sMethodTraceFile = (new File(profilePath, BayUtilMisc.getFileNamePrefix(context) + ".mprof")).getAbsolutePath();
            sSystemTraceFile = (new File(profilePath, BayUtilMisc.getFileNamePrefix(context) + ".anr.txt")).getAbsolutePath();
            return initializer.load(context, "anr");
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void makeFakeAnr() {
        // Clears the native ignore-own-quit-signal flag before sending SIGQUIT to this process, so
        // the flag is already off when the signal arrives.
        AnrDumper.nativeSetIgnoreMyQuitSig(false);
        Process.sendSignal(Process.myPid(), Process.SIGNAL_QUIT);
    }

    @WorkerThread
    public static void onAnrCaught() {
        if (sAnrIssueSystem != null) {
            sAnrIssueSystem.onAnrCaught();
        }
    }

    @Keep
    @WorkerThread
    public static void onAnrTraceLogWrote() {
        if (sAnrIssueSystem != null) {
            sAnrIssueSystem.onAnrTraceLogWrote();
        }
    }

    @WorkerThread
    public static void onAnrError(int code, String message) {
        // Errors are always written to the file log; only in debug mode are they also thrown, on
        // the calling worker thread.
        FileLogger.log("SkeletonAnr", "onAnrError, code: " + code + ", message: " + message);
        if (sDebugEnable) {
            throw new RuntimeException("Anr Catch Error, code: " + code + ", message: " + message);
        }
    }

    public static void setDebugEnable(boolean debug) {
        sDebugEnable = debug;
    }

    @MainThread
    public static void startAnrWatchDog(Context context, @NonNull AnrListener listener) {
        // Preconditions checked in order: main thread, not started before, and init already run,
        // since the dumper needs sSystemTraceFile.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("call setupAnrWatchDog in main thread");
        } else if (sAnrIssueSystem != null) {
            throw new IllegalStateException("call startAnrWatchDog twice");
        } else if (sSystemTraceFile == null) {
            throw new IllegalStateException("missing call init before call startAnrWatchDog");
        } else {
            AnrDumper.init(sSystemTraceFile);
            // The detector gets the application context rather than the caller's, and the current
            // thread, which the check above guarantees is the main thread.
            sAnrIssueSystem = new SkeletonAnrDetector(context.getApplicationContext(), listener, Thread.currentThread());
        }
    }


    @MainThread
    public static void startMethodTrace(Context context) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("call setupMethodTrace in main thread");
        } else if (sMethodTraceFile == null) {
            throw new IllegalStateException("missing call init before call startMethodTrace");
        } else {
            // Per MethodTrace.init, a zero pointer means native setup failed; writeMethodTraceLog
            // then returns false.
            sMainThreadPtr = MethodTrace.init(context, sMethodTraceFile, TraceBuildInfo.buildId);
        }
    }

    /**
     * Releases the main thread's trace structure to write the log. The pointer is then cleared, so
     * a second call reports false.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean writeMethodTraceLog() {
        if (sMainThreadPtr != 0L) {
            MethodTrace.release(sMainThreadPtr);
            sMainThreadPtr = 0L;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps all requested library names in a NativeLibLoader tagged "anr" and returns its load
     * result.
     */
    private static class DefaultInitializer implements Anr.Initializer {
        @Override
        public boolean load(Context context, String... libraries) {
            return (new NativeLibLoader("anr", libraries)).load(context);
        }
    }

    /**
     * Holds what an AnrListener receives for one ANR; extras may be null, the other three values
     * are required.
     */
    public static class AnrInfo {
        private final List<String> stack;
        private final Thread thread;
        private final Throwable error;

        @Nullable
        private final Map<String, String> extras;

        /**
         * SDK内部使用
         *
         * @param stack  当前堆栈
         * @param thread 当前卡顿线程
         * @param error  当前卡顿信息本身
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public AnrInfo(@NonNull List<String> stack, @NonNull Thread thread, @NonNull Throwable error,
                Map<String, String> extras) {
            this.stack = stack;
            this.thread = thread;
            this.error = error;
            this.extras = extras;
        }

        @NonNull
        public Throwable getError() {
            return error;
        }

        @NonNull
        public Thread getThread() {
            return thread;
        }

        @Nullable
        public Map<String, String> getExtras() {
            return extras;
        }

        @NonNull
        public List<String> getStack() {
            return stack;
        }
    }

    /**
     * Native-library loading step used by init; a false result is passed back unchanged as init's
     * result.
     */
    public interface Initializer {
        boolean load(Context context, String... libraries);
    }

    /**
     * Each captured ANR is delivered on a worker thread, not on the main thread.
     */
    public interface AnrListener {

        @WorkerThread
        void onAnr(AnrInfo anrInfo);
    }
}
