package processkill;

import android.os.Process;

public class ProcessKiller {

    public static void killProcess(int pid) {
        Process.killProcess(pid);
    }

    /**
     * Kills the calling process (on a device killProcess does not return); called after the app's
     * other processes were killed.
     */
    public static void killAll() {
        Process.killProcess(Process.myPid());
    }
}
