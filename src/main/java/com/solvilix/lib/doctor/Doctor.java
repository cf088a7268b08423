/*
 * Wraps a native diagnosis library that records crash data, loading it through NativeLibLoader and
 * exposing crash count and last crash type to Java. init loads the library first and then passes
 * the native side a file path and a flag. startDiagnose installs a process-wide uncaught exception
 * handler that records Java crashes natively before chaining to the handler that was there before.
 * reset and resetDefault overwrite the stored count and type.
 */
package com.solvilix.lib.doctor;

import android.content.Context;
import android.util.Log;

import androidx.annotation.RestrictTo;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.io.File;

import nativelib.NativeLibLoader;

public class Doctor {
    private static final NativeLibLoader soLoader;

    static {
        MethodTrace.enter(43085);
        // The loader is only built here; the library is loaded later in init, because loading
        // needs a Context.
        soLoader = new NativeLibLoader("doctor", new String[]{"doctor"});
        MethodTrace.exit(43085);
    }

    public Doctor() {
        MethodTrace.enter(43066);
        MethodTrace.exit(43066);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static native void debug1();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static native void debug2();

    private static native void nativeCatchJavaException();

    private static native void nativeFinishDiagnose();

    private static native int nativeGetCrashCount();

    private static native int nativeGetLastCrashType();

    private static native void nativeInit(String path, boolean flag);

    /**
     * resetDefault calls this with zero for both values.
     */
    private static native void nativeReset(int crashCount, int crashType);

    private static native void nativeStartDiagnose();

    private static void catchJavaException() {
        MethodTrace.enter(43069);
        nativeCatchJavaException();
        MethodTrace.exit(43069);
    }

    public static void finishDiagnose() {
        MethodTrace.enter(43075);
        nativeFinishDiagnose();
        MethodTrace.exit(43075);
    }

    public static int getCrashCount() {
        MethodTrace.enter(43071);
        int nativeGetCrashCount = nativeGetCrashCount();
        MethodTrace.exit(43071);
        return nativeGetCrashCount;
    }

    /**
     * Callers get 0 both for "nothing reported" and for any unrecognised code: a native value of 3
     * or -1 both come back as 0.
     */
    public static int getLastCrashType() {
        MethodTrace.enter(43080);
        int nativeGetLastCrashType = nativeGetLastCrashType();
        // Only types 1 and 2 are reported; anything else maps to 0.
        if (nativeGetLastCrashType == 1 || nativeGetLastCrashType == 2) {
            MethodTrace.exit(43080);
            return nativeGetLastCrashType;
        }
        MethodTrace.exit(43080);
        return 0;
    }

    /**
     * Loads the library before the first native call made here; file must be non-null because its
     * absolute path is read, and flag is passed through unchanged.
     */
    public static void init(Context context, File file, boolean flag) {
        MethodTrace.enter(43067);
        soLoader.load(context);
        nativeInit(file.getAbsolutePath(), flag);
        MethodTrace.exit(43067);
    }

    public static void resetDefault() {
        MethodTrace.enter(43077);
        reset(0, 0);
        MethodTrace.exit(43077);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void reset(int crashCount, int crashType) {
        MethodTrace.enter(43078);
        nativeReset(crashCount, crashType);
        MethodTrace.exit(43078);
    }

    /**
     * Each call wraps whatever default handler is current at that moment, so the handler installed
     * here becomes the previous handler for any later call.
     */
    public static void startDiagnose() {
        MethodTrace.enter(43073);
        // Captured before replacement so crashes still reach the earlier handler; it may be null
        // when none was set.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Record the Java crash natively, then pass it on to the previous handler.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            {
                MethodTrace.enter(43064);
                MethodTrace.exit(43064);
            }

            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                MethodTrace.enter(43065);
                // The crash is recorded natively before the count is logged and before control
                // passes to the previous handler.
                catchJavaException();
                Log.i("BayDoctor", "crash count: " + Doctor.getCrashCount());
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = defaultUncaughtExceptionHandler;
                // With no previous handler, handling ends after recording and logging.
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(thread, throwable);
                }
                MethodTrace.exit(43065);
            }
        });
        // Native diagnosis starts only once the Java handler is already in place.
        nativeStartDiagnose();
        MethodTrace.exit(43073);
    }
}
