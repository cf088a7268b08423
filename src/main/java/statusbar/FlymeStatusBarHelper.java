/*
 * Sets or clears one bit in the window's layout params by reflection. The bit comes from a static
 * field and the current flags from an instance field; the params are then written back to the
 * window. Any reflection failure is thrown to the caller.
 */
package statusbar;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Switches Flyme's dark status bar icons through its window flag.
 */
class FlymeStatusBarHelper {

    static void setDarkMode(Activity activity, boolean dark) throws Exception {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
        darkFlag.setAccessible(true);
        meizuFlags.setAccessible(true);
        int bit = darkFlag.getInt(null);
        int value = meizuFlags.getInt(params);
        // Changes only this bit and leaves any other flags as they were.
        if (dark) {
            value |= bit;
        } else {
            value &= ~bit;
        }
        meizuFlags.setInt(params, value);
        // Applies the changed params to the window.
        activity.getWindow().setAttributes(params);
    }
}
