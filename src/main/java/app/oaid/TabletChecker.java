/*
 * Decides once per process whether the device is a tablet and caches the answer. A screen layout
 * of LARGE or above, a listed model name, or a screen diagonal of at least 7 inches each count.
 * The checks run in that order and stop at the first true result.
 */
package app.oaid;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class TabletChecker {
    private static Boolean cachedIsTablet;

    /**
     * Treats a screen diagonal of at least 7 inches as a tablet.
     */
    private static boolean isLargeScreenByDiagonal(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Pixels divided by dots per inch give each side in inches. For example, 1200x1920 pixels
        // at 240 dpi give 5 and 8 inches and a diagonal of about 9.43.
        double diagonalSize = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
        return diagonalSize >= 7.0;
    }

    public static boolean isTablet(Context context) {
        if (cachedIsTablet == null) {
            // SCREENLAYOUT_SIZE_XLARGE has a higher value than LARGE, so it passes as well.
            boolean byScreenLayout = (context.getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

            cachedIsTablet = byScreenLayout || isKnownTabletModel() || isLargeScreenByDiagonal(context);
        }
        return cachedIsTablet;
    }

    private static boolean isKnownTabletModel() {
        String model = Build.MODEL;
        if (model == null) return false;
        Log.i("Device", "device model:" + model);
        // A substring match for the first name and an exact match for the second; any other model
        // falls through to false.
        if (model.contains("MI PAD")) return true;
        else if (TextUtils.equals(model, "MRX-W09")) {
            return true;
        }
        return false;
    }

}
