package screen;

import android.app.Activity;
import android.content.res.Configuration;

/** Whether a screen may follow the device's rotation: only on large screens (tablets). */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    public static boolean canRotate(Activity activity) {
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
