package listenutil;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * Keeps the application and the listen screen that was created last, for code that has neither
 * at hand.
 */
public class AppActivityHelper {

    public static final AppActivityHelper instance = new AppActivityHelper();

    private Application application;
    private WeakReference<Activity> current = new WeakReference<>(null);

    public void attach(Activity activity, Application application) {
        this.application = application;
        this.current = new WeakReference<>(activity);
    }

}
