/*
 * Wraps the default uncaught-exception handler on devices or versions flagged by DeviceCheck. It
 * drops TimeoutExceptions on the thread named FinalizerWatchdogDaemon and passes everything else
 * to the handler installed before it.
 */
package app.runtime2;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import device.DeviceCheck;

import java.util.concurrent.TimeoutException;

/**
 * Swallows TimeoutExceptions raised on the FinalizerWatchdogDaemon thread on affected devices.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class UncaughtExceptionFilter {

  private static boolean isIgnorableFinalizerTimeout(Thread thread, Throwable error) {
    // A null error, such as the cause of a RuntimeException that has none, never matches.
    if (error == null) {
      return false;
    }

    return TextUtils.equals(thread.getName(), "FinalizerWatchdogDaemon")
        && (error instanceof TimeoutException);
  }

  public static void installHandler() {
    if (DeviceCheck.isAffectedDevice() || DeviceCheck.isAffectedVersion()) {
      // Captured before replacement so unmatched exceptions still reach the earlier handler.
      final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
          // The timeout is dropped whether it arrives wrapped as a RuntimeException's cause or is
          // thrown directly.
          if (e instanceof RuntimeException) {
            Throwable throwable = e.getCause();
            if (isIgnorableFinalizerTimeout(t, throwable)) {
              return;
            }
          }
          if (isIgnorableFinalizerTimeout(t, e)) {
            return;
          }
          previousHandler.uncaughtException(t, e);
        }
      });
    }
  }

}
