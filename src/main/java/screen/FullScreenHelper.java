/*
 * Switches an activity between full-screen sensor landscape and portrait, and remembers the last
 * state it was asked for; a subclass supplies onFullScreenChanged to react after each switch.
 */
package screen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Window;
import android.view.WindowManager;

/**
 * Switches an activity between portrait and full-screen landscape and reports each switch.
 */
public abstract class FullScreenHelper {

    private final Activity activity;
    /**
     * The last value given to setFullScreen, false until it is first called; it is never read back
     * from the window.
     */
    private boolean fullScreen;

    public FullScreenHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        activity.setRequestedOrientation(fullScreen
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Window window = activity.getWindow();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Runs after the orientation and the window flag are set, on every call, even when the
        // value did not change.
        onFullScreenChanged(fullScreen);
    }

    public abstract void onFullScreenChanged(boolean fullScreen);
}
