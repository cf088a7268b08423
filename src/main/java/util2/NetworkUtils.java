/*
 * Answers whether the device's active network uses cellular transport. On API levels below M it
 * reads the type from NetworkInfo, and on M and later it reads transports from
 * NetworkCapabilities. If the network-state permission is missing it returns true without
 * querying, and if the connectivity service throws a RuntimeException it returns false.
 */
package util2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;

public final class NetworkUtils {

    /**
     * Checks whether the active network is a mobile (cellular) one.
     * Returns true when the network state permission is not granted.
     */
    public static boolean isNetworkAvailable(final Context context) {
        // The connectivity queries below need ACCESS_NETWORK_STATE, so without it the method
        // answers true rather than querying.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            int sdk = Build.VERSION.SDK_INT;
            // getActiveNetwork and getNetworkCapabilities exist only from API 23 (M), so older
            // devices take the NetworkInfo path.
            if (sdk < Build.VERSION_CODES.M) {
                final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // No active network gives null info, and so false; Wi-Fi and every other
                // non-mobile type also give false.
                return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
            } else {
                final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                // Null capabilities, for example when there is no active network, yield false; a
                // network that also has cellular transport yields true.
                return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            }
        } catch (RuntimeException re) {
            // Accessing the connectivity service may throw.
            return false;
        }
    }
}
