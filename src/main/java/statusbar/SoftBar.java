package statusbar;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * A screen's status bar: a color from the resources with dark icons (light bar) or light icons
 * (dark bar).
 */
public class SoftBar {
    private final Activity activity;

    public SoftBar(Activity activity) {
        this.activity = activity;
    }

    public void applyLightColor(int colorRes) {
        StatusBarUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, colorRes));
        StatusBarUtils.setStatusBarDarkMode(activity, true);
    }

    public void applyDarkColor(int colorRes) {
        StatusBarUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, colorRes));
        StatusBarUtils.setStatusBarDarkMode(activity, false);
    }
}
