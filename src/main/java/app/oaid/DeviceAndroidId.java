/*
 * Looks up the "android_id" setting once and keeps it in a static field; a null result is not
 * kept, so the next call asks again.
 */
package app.oaid;

import android.content.Context;
import android.provider.Settings;

public class DeviceAndroidId {
    private static String androidId;

    public static synchronized String getAndroidId(Context context) {
        if (androidId == null) {
            androidId = Settings.System.getString(
                    context.getContentResolver(),
                    "android_id"
            );
        }
        return androidId;
    }
}
