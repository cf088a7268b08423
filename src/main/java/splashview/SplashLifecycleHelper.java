/*
 * Static hooks, one each for start, resume, pause, stop and destroy. Each takes the callback and
 * the activity and does nothing, so callers can route those lifecycle states here with no effect.
 */
package splashview;

import android.app.Activity;

import ui.SplashView;

/**
 * The default handling of the splash lifecycle callbacks: nothing to do for these states.
 */
public final class SplashLifecycleHelper {

    /**
     * Not instantiable; only the static methods are used.
     */
    private SplashLifecycleHelper() {
    }

    public static void dispatchStart(SplashView.SplashLifecycleCallback callback, Activity activity) {
    }

    public static void dispatchResume(SplashView.SplashLifecycleCallback callback, Activity activity) {
    }

    public static void dispatchPause(SplashView.SplashLifecycleCallback callback, Activity activity) {
    }

    public static void dispatchStop(SplashView.SplashLifecycleCallback callback, Activity activity) {
    }

    public static void dispatchDestroy(SplashView.SplashLifecycleCallback callback, Activity activity) {
    }
}
