package helper;

import android.app.Activity;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;

/**
 * Tells the user what a permission is for (the app's description string) and then runs the system
 * request, so the reason is on screen while the system asks.
 */
public final class PermissionDescHelper {
    private PermissionDescHelper() {
    }

    public static void showThenRun(Activity activity, int descRes, Function0<?> request) {
        Toast.makeText(activity, descRes, Toast.LENGTH_LONG).show();
        request.invoke();
    }
}
