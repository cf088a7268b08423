package screen;

import android.content.Context;

import prefs.FontSizePrefs;

/**
 * Text sizing of the lesson's pages: the step added to each base size is the lesson text's
 * font-size level (0 to 4, 2 until changed), so every tab follows the one font-size setting.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Tablets (app.device.DeviceUtils' checks) may rotate the reader; phones stay portrait. */
    public static boolean isTablet(Context context) {
        return app.device.DeviceUtils.isTablet(context);
    }

    public static int dimensScale(Context context) {
        return FontSizePrefs.getLevel(context);
    }
}
