/*
 * Finds the name of the current process and tests whether it is the app's ":restart" process.
 * getCurrentProcessName first asks Application.getProcessName on Android P and later, then falls
 * back to scanning ActivityManager's running processes for this pid.
 */
package app.process;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.solvilix.kit.BayUtilMisc;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ProcessUtils {

    public static boolean isRestartProcess(Context context) {
        String processName = BayUtilMisc.getCurrentProcessName(context);
        // TextUtils.equals is false when the name is null, so an unknown process name counts as
        // not the restart process.
        return TextUtils.equals(processName, context.getPackageName() + ":restart");
    }

    /**
     * The name of the process this code runs in, or null when the system does not tell it.
     */
    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            // An empty name on P or later falls through to the ActivityManager scan instead of
            // being returned.
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        // Reached when no running process entry has this process's pid.
        return null;
    }
}
