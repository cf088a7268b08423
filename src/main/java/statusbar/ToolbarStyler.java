/*
 * A fluent StatusBarConfigurator over a weakly held Activity. Each call returns this and does
 * nothing unless dark mode is supported on the device and the activity is still reachable. The
 * color setters first switch the icon mode and set the color only if that switch succeeded. The
 * Force variants skip the icon mode. Integer.MIN_VALUE as a color means the current color is kept.
 */
package statusbar;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public class ToolbarStyler implements StatusBarConfigurator {

    /**
     * Computed once when the class loads, so a device without support makes every call a no-op.
     */
    private static boolean enabled = StatusBarUtils.isDarkModeSupported();

    /**
     * Held weakly so the styler does not keep a finished activity alive. Once it is collected,
     * canApply is false.
     */
    private WeakReference<Activity> activityRef;

    public ToolbarStyler(Activity host) {
        this.activityRef = new WeakReference<>(host);
    }

    private boolean canApply() {
        return enabled && activityRef != null && activityRef.get() != null;
    }

    /**
     * 设置系统栏颜色，自动处理深色模式
     *
     * @param color 要设置的颜色，Integer.MIN_VALUE 表示不改变颜色
     */
    @Override
    public StatusBarConfigurator setColor(int color) {
        // The color depends on the icon switch. Old MIUI with failing reflection returns false
        // here, so the color is left unchanged too.
        if (canApply() && StatusBarUtils.setStatusBarDarkMode(activityRef.get(), true)) {
            if (color != Integer.MIN_VALUE) {
                StatusBarUtils.setStatusBarColor(activityRef.get(), color);
            }
        }
        return this;
    }

    /**
     * 关闭深色状态栏图标，保留当前颜色
     */
    @Override
    public StatusBarConfigurator setTransparent() {
        // Uses the no-dark path, so this switches to light icons and changes no color.
        setColorNoDark(Integer.MIN_VALUE);
        return this;
    }

    @Override
    public StatusBarConfigurator setFullScreen() {
        if (canApply()) {
            StatusBarUtils.setTransparentStatusBar(activityRef.get());
        }
        return this;
    }

    /**
     * move the view down to avoid overlapping with the status bar
     *
     * @param viewToChaseApplyMargin view whose top margin grows by the status bar height
     */
    public StatusBarConfigurator applyPaddingTo(View viewToChaseApplyMargin) {
        if (canApply()) {
            // Each call adds another status-bar height to the view's top margin.
            StatusBarUtils.addMarginTopStatusBarHeight(activityRef.get(), viewToChaseApplyMargin);
        }
        return this;
    }

    public StatusBarConfigurator clearColor() {
        // Via the MIN_VALUE rule, this only turns on dark icons and leaves the color as it is.
        return setColor(Integer.MIN_VALUE);
    }

    public StatusBarConfigurator setColorResource(int colorRes) {
        if (canApply() && StatusBarUtils.setStatusBarDarkMode(activityRef.get(), true)) {
            // The resource is resolved to a color value through the activity, which is read again
            // on each use.
            StatusBarUtils.setStatusBarColor(activityRef.get(), ContextCompat.getColor(activityRef.get(), colorRes));
        }
        return this;
    }

    public StatusBarConfigurator setColorNoDark(int color) {
        if (canApply() && StatusBarUtils.setStatusBarDarkMode(activityRef.get(), false)) {
            if (color != Integer.MIN_VALUE) {
                StatusBarUtils.setStatusBarColor(activityRef.get(), color);
            }
        }
        return this;
    }

    public StatusBarConfigurator setColorResourceNoDark(int colorRes) {
        if (canApply() && StatusBarUtils.setStatusBarDarkMode(activityRef.get(), false)) {
            StatusBarUtils.setStatusBarColor(activityRef.get(), ContextCompat.getColor(activityRef.get(), colorRes));
        }
        return this;
    }

    public StatusBarConfigurator setColorForce(int color) {
        if (canApply()) {
            // Only canApply guards this. The color is set whether or not the icon mode can be
            // switched.
            StatusBarUtils.setStatusBarColor(activityRef.get(), color);
        }
        return this;
    }

    public StatusBarConfigurator setColorResourceForce(int colorRes) {
        if (canApply()) {
            StatusBarUtils.setStatusBarColor(activityRef.get(), ContextCompat.getColor(activityRef.get(), colorRes));
        }
        return this;
    }



    /**
     * A light status bar: dark icons, the color kept.
     */
    public StatusBarConfigurator setLightStatusBar() {
        if (canApply()) {
            // The result of the switch is ignored, and no color is touched.
            StatusBarUtils.setStatusBarDarkMode(activityRef.get(), true);
        }
        return this;
    }

    /**
     * A dark status bar: light icons, the color kept.
     */
    public StatusBarConfigurator setDarkStatusBar() {
        if (canApply()) {
            StatusBarUtils.setStatusBarDarkMode(activityRef.get(), false);
        }
        return this;
    }
}
