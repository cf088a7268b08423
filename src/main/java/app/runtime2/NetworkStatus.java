/*
 * Answers connectivity questions using ConnectivityManager. Devices below Android M take one code
 * path, and M and later take another based on the active network's capabilities.
 */
package app.runtime2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class NetworkStatus {

  /**
   * 判断是否有网络连接
   */
  @SuppressLint("MissingPermission")
  public static boolean isNetworkConnected(Context context) {
    // Uses the application context; a missing system service counts as not connected.
    final ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (manager == null) {
      return false;
    }
    // Below M, every known network is scanned, not only the active one, and the result is true if
    // any one of them is a connected mobile or Wi-Fi network.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      final NetworkInfo[] infos = manager.getAllNetworkInfo();
      boolean hasNetwork = false;
      if (infos != null) {
        for (NetworkInfo info : infos) {
          hasNetwork |= isMobileConnected(info) || isWifiConnected(info);
        }
      }
      return hasNetwork;
    }
    // From M on, only the active network counts and only its transports are checked; an active
    // network with other transports alone, such as ethernet, gives false.
    final Network network = manager.getActiveNetwork();
    if (network == null) {
      return false;
    }
    final NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
    if (capabilities == null) {
      return false;
    }
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
  }

  private static boolean isMobileConnected(@NonNull NetworkInfo info) {
    return info.getType() == ConnectivityManager.TYPE_MOBILE && info.isConnected();
  }

  private static boolean isWifiConnected(@NonNull NetworkInfo info) {
    return info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
  }

  @SuppressLint("MissingPermission")
  public static boolean isMobileActive(Context context) {
    // Reports whether the active network is cellular, on both API paths.
    context = context.getApplicationContext();
    try {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      boolean active = false;
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
          active = info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
      } else {
        // Any RuntimeException here, including a NullPointerException when no capabilities are
        // returned, ends in false.
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        active = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
      }
      return active;
    } catch (RuntimeException ex) {
      return false;
    }
  }
}
