/*
 * Java entry points for native method tracing. init creates the native trace structure and returns
 * its pointer; a non-zero result sets sLoaded, after which enter, exit, dump and release forward
 * to native code, while before it they all do nothing. Overloads without a pointer pass 0 to
 * native, and the pointer overloads take a per-thread pointer such as the one Anr keeps for the
 * main thread. MEM_BARRIER is raised only around the native init call and is read through
 * doNotCall.
 */
package com.solvilix.lib.anr.mt;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Keep
public class MethodTrace {
    /**
     * Gate for every forwarding method; set only by init, from the native result.
     */
    private static boolean sLoaded;
    /**
     * Volatile so doNotCall on another thread sees the change as soon as init writes it.
     */
    private static volatile boolean MEM_BARRIER;

    private static native long nativeInit(boolean isRelease, String path, String buildId);

    private static native void nativeEnter(long ptr, int methodId);

    private static native void nativeExit(long ptr, int methodId);

    private static native void nativeDump(long ptr, int flush);

    private static native void nativeRelease(long ptr);

    @VisibleForTesting
    public static native void test();

    // 致使 isRelease 锁定为 false，控制代码走向为 debug
    @VisibleForTesting
    public static long initForTest(Context context, String path) {
        // Ignores both context and path, passing an empty path and a fixed build id instead.
        return nativeInit(false, "", "test build id 123456");
    }

    /**
     * @param context 参数忽略
     * @param path    堆栈文件路径
     * @return mMethodCountRuntime* 本身，如果为0，说明初始化失败
     */
    public static long init(Context context, String path, String buildID) {
        // 初始化期间由 doNotCall() 返回 true
        MEM_BARRIER = true;
        long p = nativeInit(true, path, buildID);
        MEM_BARRIER = false;
        // Example: if nativeInit returns 0, sLoaded becomes false, every enter, exit, dump and
        // release turns into a no-op, and the caller gets 0.
        sLoaded = p != 0; // 保证初始化成功在走mMethodCountRuntime*
        return p;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean doNotCall() {
        return MEM_BARRIER;
    }

    /**
     * 方法进入调用
     */
    public static void enter(int methodID) {
        if (sLoaded) {
            nativeEnter(0, methodID);
        }
    }

    public static void exit(int methodID) {
        if (sLoaded) {
            nativeExit(0, methodID);
        }
    }

    /**
     * sync is passed through unchanged as the native flush argument.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void dump(int sync) {
        if (sLoaded) {
            nativeDump(0, sync);
        }
    }

    /**
     * @param threadPtr 线程私有id
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void enter(long threadPtr, int methodID) {
        if (sLoaded) {
            nativeEnter(threadPtr, methodID);
        }
    }

    public static void exit(long threadPtr, int methodID) {
        if (sLoaded) {
            nativeExit(threadPtr, methodID);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void dump(long threadPtr, int sync) {
        if (sLoaded) {
            nativeDump(threadPtr, sync);
        }
    }


    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void release(long threadPtr) {
        if (sLoaded) {
            nativeRelease(threadPtr);
        }

    }
}
