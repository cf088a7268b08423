package videofull;

import android.app.Activity;

import screen.FullScreenHelper;

/** The article video's fullscreen switch: screen.FullScreenHelper under the names the news reader calls. */
public abstract class VideoFullscreenHelper extends FullScreenHelper {

    public VideoFullscreenHelper(Activity activity) {
        super(activity);
    }

    public boolean isFullscreen() {
        return isFullScreen();
    }

    public void setFullscreen(boolean fullscreen) {
        setFullScreen(fullscreen);
    }

    @Override
    public final void onFullScreenChanged(boolean fullScreen) {
        onFullscreenChanged(fullScreen);
    }

    public abstract void onFullscreenChanged(boolean fullscreen);
}
