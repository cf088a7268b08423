/*
 * Decides whether the device counts as a tablet by trying three checks in order, stopping at the
 * first that matches. The checks are the configuration's screen size class, a small list of device
 * model names, and a physical screen diagonal of at least 7 inches worked out from display
 * metrics.
 */
package app.ui.common;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import logging.FileLogger;

public class DeviceUtils {

  private static boolean isLargeScreenByDiagonal(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();
    display.getMetrics(dm);
    // Pixels divided by dots per inch gives inches on each axis. For example, 1080 px at 400 xdpi
    // is 2.7 in and 2400 px at 400 ydpi is 6 in. The diagonal is sqrt(7.29 + 36), about 6.58, so
    // the check is false.
    double diagonal = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
    return diagonal >= 7.0;
  }

  public static boolean isTablet(Context context) {
    // The checks short-circuit, so the model check and its log line run only when the size class
    // is below large.
    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        || isSpecialTabletModel()
        || isLargeScreenByDiagonal(context);
  }

  private static boolean isSpecialTabletModel() {
    String model = Build.MODEL;
    if (model == null) {
      return false;
    }
    // The model is written to the file log each time this check is reached.
    FileLogger.log("Device", "device model:" + model);
    if (model.contains("MI PAD")) {
      return true;
    }
    if (TextUtils.equals(model, "MRX-W09")) {
      return true;
    }
    return false;
  }

}
