/*
 * Returns the phone's device identifier. On API 26 and above it uses getImei, and below that
 * getDeviceId. Each result is cached in its own static field once it is non-null.
 */
package app.oaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

public class ImeiReader {
    private static String cachedImei;
    private static String cachedDeviceId;

    @SuppressLint("MissingPermission")
    @Nullable
    public synchronized static String getImei(Context context) {
        // Any exception, such as a missing phone permission or a null TelephonyManager, is
        // swallowed and yields null. Null is not cached, so a later call tries again.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (cachedImei == null) {
                    cachedImei = telephonyManager.getImei();
                }
                return cachedImei;
            } else {
                if (cachedDeviceId == null) {
                    cachedDeviceId = telephonyManager.getDeviceId();
                }
                return cachedDeviceId;
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
