/*
 * Answers whether a background update download should be skipped: true unless the active network
 * is Wi-Fi.
 */
package updatepolicy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * A silent download of an update runs only on Wi-Fi.
 */
public final class AutoDownloadPolicy {
    private AutoDownloadPolicy() {
    }

    public static boolean shouldSkip(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No service or no active network also means skip; mobile data gives true.
        return info == null || info.getType() != ConnectivityManager.TYPE_WIFI;
    }
}
