/*
 * Static wrappers around native heap-dump routines. dumpHprof writes a dump through a forked child
 * process. The shrink, parse and zip methods each check that the source exists, delete any old
 * output, then call native code with both paths and return its result.
 */
package com.solvilix.lib.mm.hprof;

import android.os.Build;
import android.os.Debug;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.File;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Hprof {

    private Hprof() {
        super();
    }

    private static native int forkDumpProcess();

    private static native boolean nativeLockHeap(int sdk);

    private static native boolean nativeParseHprof(String src, String dst, int sdkVersion, String manufacturer);

    private static native boolean nativeSetHprofOutputPath(String path);

    private static native boolean nativeUnlockHeap();

    private static native boolean nativeShrinkHprof(String src, String dst);

    private static native boolean nativeZipHprof(String src, String dst);

    private static native void wait(int pid);

    private static native void finishDump();

    /**
     * The order matters: register the output path, remove any old file, lock the heap, then fork.
     * Every failure before the fork returns without dumping.
     */
    public static void dumpHprof(@NonNull String path) {
        if (!nativeSetHprofOutputPath(path)) {
            logDebug("init hprof dumper failed");
            return;
        }
        logDebug("delete heap file: " + (new File(path).delete()));

        if (!nativeLockHeap(Build.VERSION.SDK_INT)) {
            logWarning("lock heap failed");
            return;
        }

        // A negative pid means the fork failed, so the heap lock taken above is released here.
        // Zero is the child, which writes the dump and then calls finishDump. A positive pid is
        // the parent, which unlocks the heap and then calls wait with the child's pid.
        int pid = forkDumpProcess();
        if (pid < 0) {
            nativeUnlockHeap();
            logWarning("fork dump process failed");
        } else if (pid == 0) {
            // Errors from the dump are swallowed so that finishDump still runs in the child.
            try {
                Debug.dumpHprofData(path);
            } catch (Throwable e) {
                //do nothing
            }
            finishDump();
        } else {
            nativeUnlockHeap();
            wait(pid);
        }
    }

    public static boolean parseHprof(String srcHprofPath, String detailPath) {
        logDebug("parse hprof");
        if (!new File(srcHprofPath).exists()) {
            logWarning("hprof isn't exist!");
            return false;
        }

        //clear last dest report if exists
        File destFile = new File(detailPath);
        logDebug("delete report: " + destFile.delete());

        return nativeParseHprof(srcHprofPath, detailPath, Build.VERSION.SDK_INT, Build.MANUFACTURER);
    }

    public static boolean shrinkHprof(String srcHprofPath, String destHprofPath) {
        logDebug("shrink hprof");
        if (!new File(srcHprofPath).exists()) {
            logWarning("hprof isn't exist!");
            return false;
        }

        //clear last dest shrank hprof if exists
        File destFile = new File(destHprofPath);
        // Deleting first means a stale file at the destination cannot be taken for fresh output
        // when the native call fails.
        logDebug("delete shrank hprof: " + destFile.delete());

        return nativeShrinkHprof(srcHprofPath, destHprofPath);
    }

    private static void logWarning(String message) {
        Log.w("BayMMJ", message);
    }

    public static boolean zipHprof(String srcHprofPath, String destZipPath) {
        logDebug("zip hprof");
        if (!new File(srcHprofPath).exists()) {
            logWarning("hprof isn't exist!");
            return false;
        }

        //clear last dest zip if exists
        File destFile = new File(destZipPath);
        logDebug("delete dest zip hprof: " + destFile.delete());

        return nativeZipHprof(srcHprofPath, destZipPath);
    }

    private static void logDebug(String message) {
        Log.d("BayMMJ", message);
    }
}
