package device;

import android.os.Build;

/**
 * Devices and Android versions on which the FinalizerWatchdogDaemon is known to raise
 * TimeoutExceptions from slow finalizers.
 */
public class DeviceCheck {

    public static boolean isAffectedDevice() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isAffectedVersion() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }
}
