/*
 * Gates monitoring on one cached check result. init asks the current Checker with the name "mm"
 * and remembers a pass, so later calls return true at once; a failure is checked again on the next
 * call. setChecker replaces the default, which delegates to NativeLibLoader.
 */
package com.solvilix.lib.mm;

import android.content.Context;

import androidx.annotation.RestrictTo;

import nativelib.NativeLibLoader;

/**
 * 监控检测和 dump 功能的总开关
 * 既用于初始化时的检查，也用于在应用进程做 dump 前的检查
 */
public class MonitorGate {

    private static class DefaultChecker implements Checker {

        @Override
        public boolean check(Context context, String... processNames) {
            return new NativeLibLoader("mm", processNames).load(context);
        }
    }

    public interface Checker {

        boolean check(Context context, String... processNames);
    }

    private static boolean initialized;

    private static Checker checker = new DefaultChecker();

    /**
     * 检查进程并记录结果，检查通过后不再重复检查
     *
     * @return 检查是否通过
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean init(Context context) {
        if (initialized) {
            return true;
        }
        return initialized = checker.check(context, "mm");
    }

    public static void setChecker(Checker checker) {
        MonitorGate.checker = checker;
    }
}
