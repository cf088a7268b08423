package launcher;

import android.os.Process;
import android.os.SystemClock;

import logging.Logger2;

/**
 * The app's launch record: the splash screen marks the launch done when it goes away.
 */
public final class AppLauncher {

    private static long launchDoneAt = -1L;

    private AppLauncher() {
    }

    /**
     * Marks the launch done once per process and logs how long it took since the process started.
     */
    public static synchronized void launch() {
        if (launchDoneAt >= 0) {
            return;
        }
        launchDoneAt = SystemClock.elapsedRealtime();
        Logger2.info("AppLauncher", "launch done in "
                + (launchDoneAt - Process.getStartElapsedRealtime()) + " ms");
    }
}
