/*
 * Java bridge to native ANR dumping; init passes the OS version, build fingerprint and ANR log
 * path to native setup, and every other method is implemented natively.
 */
package com.solvilix.lib.anr.dumper;

import android.os.Build;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnrDumper {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public native static void nativeSetIgnoreMyQuitSig(boolean ignoreMyQuitSig);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public native static boolean nativeGetIgnoreMyQuitSig();

    /**
     * @param processTime 处理时间
     * @return anr 理由，可能为 null
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public native static Throwable nativeGetAnrError(long processTime);

    private native static void nativeInit(int sdkVersion, String initFingerprint, String mainPath);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public native static void exportSo(String nativeDir, String cacheDir);

    /**
     * 在主线程被调用
     *
     * @param anrFile anr日志存储文件
     */
    @MainThread
    public static void init(String anrFile) {
        // SDK level and fingerprint identify the running OS build to native code.
        // Anr.startAnrWatchDog calls this before creating its detector, after init has fixed
        // anrFile.
        nativeInit(Build.VERSION.SDK_INT, Build.FINGERPRINT, anrFile);
    }

}
