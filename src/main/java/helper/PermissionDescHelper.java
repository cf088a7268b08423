package helper;

import android.app.Activity;
import android.widget.Toast;

import callback.Callback;

/**
 * Tells the user what a permission is for (the app's description string) and then runs the system
 * request, so the reason is on screen while the system asks.
 */
public final class PermissionDescHelper {
    private PermissionDescHelper() {
    }

    public static void showThenRun(Activity activity, int descRes, Callback<?> request) {
        Toast.makeText(activity, descRes, Toast.LENGTH_LONG).show();
        request.invoke();
    }
}
