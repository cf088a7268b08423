package display;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

/**
 * Keeps the reading screens' resources as the system gives them and remembers whether the reader
 * runs in multi-window mode (the reader reads it to lay its pages out).
 */
public final class DisplayHelper {

    public static final DisplayHelper INSTANCE = new DisplayHelper();

    private boolean multiWindow;

    private DisplayHelper() {
    }

    public Resources wrapResources(Resources resources, Application application) {
        return resources;
    }

    public void onMultiWindowChanged(Activity activity, boolean inMultiWindowMode) {
        multiWindow = inMultiWindowMode;
    }

    public boolean isMultiWindow() {
        return multiWindow;
    }
}
