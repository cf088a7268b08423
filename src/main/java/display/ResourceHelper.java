package display;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

/**
 * The resources the news screens read, and whether the current screen is in multi-window mode.
 * This app adapts no display sizes, so the screens get the app's own resources.
 */
public final class ResourceHelper {
    public static final ResourceHelper helper = new ResourceHelper();

    private boolean inMultiWindow;

    public Resources wrapResources(Resources resources, Application application) {
        return resources;
    }

    public void onMultiWindowChanged(Activity activity, boolean inMultiWindow) {
        this.inMultiWindow = inMultiWindow;
    }
}
