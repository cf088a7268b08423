package display;

import android.app.Activity;

/** Display measures of the screen the reader runs on. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** The status bar's height in pixels (the system's status_bar_height), 0 when it has none. */
    public static float getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
