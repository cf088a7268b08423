/*
 * Finds the device's Wi-Fi MAC address and caches the first result for the process, even an empty
 * string. It starts from WifiManager's connection info. If the app holds the INTERNET permission,
 * that value is replaced by the hardware address of an interface named wlan0, when one is listed.
 * An exception during the interface scan leaves the value already found in place.
 */
package app.oaid;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class MacAddressReader {
    private static String cachedMacAddress;

    public static synchronized String getMacAddress(Context context) {
        // Any cached value, including "", ends the lookup, so nothing is looked up again after the
        // first call.
        if (cachedMacAddress != null) {
            return cachedMacAddress;
        }
        Application application = (Application) context.getApplicationContext();
        String wifiAddress;
        WifiInfo wifiInfo = getWifiInfo(application);
        if (wifiInfo != null) {
            wifiAddress = wifiInfo.getMacAddress();
        } else {
            wifiAddress = "";
        }
        // A result other than 0 (PERMISSION_GRANTED) means the permission is missing. The
        // interface scan is then skipped and the WifiInfo value is cached as it is.
        if (application.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != 0) {
            cachedMacAddress = wifiAddress;
            return wifiAddress;
        }
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Interface names are compared without regard to case.
                if (!intf.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macAddressBytes = intf.getHardwareAddress();
                // A null hardware address replaces any WifiInfo value with "".
                if (macAddressBytes == null) {
                    wifiAddress = "";
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : macAddressBytes) {
                        // %02X pads each byte to two upper-case hex digits, so bytes 0x0A and 0x1B
                        // give "0A:1B:" before the trailing colon is removed.
                        sb.append(String.format("%02X:", b));
                    }
                    // An empty address array leaves sb empty, which gives "".
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    wifiAddress = sb.toString();
                }
            }
        } catch (Exception e) {
            // Ignore it.
        }
        cachedMacAddress = wifiAddress;
        return wifiAddress;
    }

    private static WifiInfo getWifiInfo(Application application) {
        WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            return wifiManager.getConnectionInfo();
        }
        return null;
    }
}
