/*
 * Decides whether the device counts as a tablet from three checks: the system's screen-size class,
 * a few known model strings, and the physical diagonal worked out from display metrics. isTablet
 * runs them in that order and stops at the first that holds.
 */
package app.device;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class DeviceUtils {

    public static double getScreenSize(Context context) {
        WindowManager wm = (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Pixels divided by dots per inch give inches per side. For 1080×1920 at 400 dpi that is
        // 2.7 and 4.8, so the diagonal is sqrt(7.29 + 23.04), about 5.5 inches.
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        return Math.sqrt(x + y);
    }

    private static boolean isLargeScreen(Context context) {
        return getScreenSize(context) >= 7.0;
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE || isKnownTabletModel() || isLargeScreen(context);
    }

    /**
     * 根据设备型号判断是否为已知的平板机型
     *
     * @return 型号匹配时返回 true
     */
    private static boolean isKnownTabletModel() {
        String model = Build.MODEL;
        if (model == null) {
            return false;
        }
        Log.i("Device", "device model:" + model);
        // Any model containing this text matches, while the next check needs the whole string to
        // be equal.
        if (model.contains("MI PAD")) {
            return true;
        } else if (TextUtils.equals(model, "MRX-W09")) {
            return true;
        }
        return false;
    }
}
