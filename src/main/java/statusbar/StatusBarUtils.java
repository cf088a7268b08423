/*
 * Static status-bar helpers: reading the bar height, letting content draw under a transparent bar,
 * setting the bar color and switching between dark and light icons. setStatusBarDarkMode picks the
 * MIUI path, then the Flyme path, then the standard Android M flag, and returns whether the switch
 * was applied. On M and later, MIUI also uses the standard flag, while older MIUI goes through
 * reflection on its window extra flags.
 */
package statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import logging.FileLogger;

public class StatusBarUtils {

    private static int getStatusBarHeight(Context context) {
        // The dimension is looked up by name in the framework package. If it is not found, the id
        // is 0 and the size lookup throws.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Lets content lay out under the status bar. The OR keeps every flag already set on the
        // decor view.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        // The status bar color only takes effect while the window draws the system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private static boolean isMiuiSupported() {
        return DeviceCheck.isMiui();
    }

    /**
     * Read once by ToolbarStyler to decide whether any of its calls do anything.
     */
    static boolean isDarkModeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || isMiuiSupported() || isFlymeSupported();
    }

    private static boolean isFlymeSupported() {
        return DeviceCheck.isFlyme();
    }

    public static void addMarginTopStatusBarHeight(Activity activity, View view) {
        if (view != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Adds the height on top of the current margin, so each call pushes the view down by
            // another status-bar height.
            params.setMargins(params.leftMargin, params.topMargin + getStatusBarHeight(activity), params.rightMargin, params.bottomMargin);
        }
    }

    /**
     * 6.0 & later
     */
    private static boolean setMarshmallowDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            if (dark) {
                // LIGHT_STATUS_BAR gives dark icons, so "dark" means dark icons on a light bar.
                // Both branches change only this bit.
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
            return true;
        }
        return false;
    }

    private static boolean setMiuiDarkMode(Activity activity, boolean dark) {
        Class clazz = activity.getWindow().getClass();
        // On M and later, MIUI honors the standard flag, so the reflection below runs only on
        // older MIUI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return setMarshmallowDarkMode(activity, dark);
        }

        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method setFlagsMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                // Both calls pass the flag as the second argument. The first argument is the flag
                // to set it or 0 to clear it.
                setFlagsMethod.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
            } else {
                setFlagsMethod.invoke(activity.getWindow(), 0, darkModeFlag);
            }
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    private static boolean setFlymeDarkMode(Activity activity, boolean dark) {
        try {
            FlymeStatusBarHelper.setDarkMode(activity, dark);
            return true;
        } catch (Throwable throwable) {
            FileLogger.logError("BarUtils", throwable);
        }

        return false;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static boolean setStatusBarDarkMode(Activity activity, boolean dark) {
        // MIUI is checked before Flyme. Other devices use the M flag, which returns false below M.
        if (isMiuiSupported()) {
            return setMiuiDarkMode(activity, dark);
        } else if (isFlymeSupported()) {
            return setFlymeDarkMode(activity, dark);
        } else {
            return setMarshmallowDarkMode(activity, dark);
        }
    }

}
