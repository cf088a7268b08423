/*
 * Decides whether the calling process is the app's main process. It scans /proc through
 * ProcessUtils, looks up its own pid and returns true only when that process's cmdline name equals
 * the context's package name. No importance or foreground state is checked, and a process named
 * like package:remote returns false.
 */
package com.solvilix.lib.shield.privacy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.SparseArrayCompat;

public class SentryHook {
    public static boolean isForegroundImportance(Context stub){
        Log.d("SentryHook", "call isForegroundImportance");
        SparseArrayCompat<ProcessUtils.ProcessInfo> processes = ProcessUtils.getAppProcesses();


        int pid = android.os.Process.myPid();
        Log.d("SentryHook", "my pid: " + pid);
        boolean isTheMainThreadRunningComponent = false;
        if (processes.containsKey((pid))) {
            ProcessUtils.ProcessInfo oneInfo = processes.get(pid);
            Log.d("SentryHook", "proc name: " + (oneInfo != null ? oneInfo.name : "null"));
            if (oneInfo != null && TextUtils.equals(stub.getPackageName(), oneInfo.name)) {
                isTheMainThreadRunningComponent = true;
            }
        }

        Log.d("SentryHook", "return " + isTheMainThreadRunningComponent);
        return isTheMainThreadRunningComponent;
    }

}
