/*
 * Facts about the running build that code without a Context asks for: the install channel the
 * application sets at boot, and whether this is a debug build, read from the running application's
 * debuggable flag.
 */
package buildinfo;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.ApplicationInfo;

public final class AppBuildInfo {
    private static volatile String sChannel;

    private AppBuildInfo() {
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    /** False while no application is running yet. */
    public static boolean isDebug() {
        Application application = ActivityThread.currentApplication();
        return application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
