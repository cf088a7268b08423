/*
 * Tracks network type, signal strength, SIM operator name and DNS servers in one shared
 * NetworkStatus, reached through a lazily created singleton. start builds two listeners, registers
 * the connectivity callback and the telephony listener, records the operator, then collects the
 * DNS servers of the active network. Both listeners feed updateType and updateStrength. These hold
 * the instance lock, compare with the stored value, and only on a change dispatch the old and new
 * values through ListenerDispatcher before storing the new one.
 */
package com.solvilix.lib.runtime.service.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import logging.FileLogger;

import app.events.ListenerDispatcher;

public class NetWorkMonitor {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile NetWorkMonitor instance;
    private final NetworkStatus networkStatus = new NetworkStatus();
    private PhoneStateListener phoneStateListener;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Set once start has gone through its registration attempts, even if some of them failed and
     * were only logged.
     */
    private boolean started = false;

    private NetWorkMonitor() {

    }

    public static NetWorkMonitor getInstance(){
        if (instance == null) {
            synchronized (NetWorkMonitor.class) {
                if (instance == null) {
                    instance = new NetWorkMonitor();
                }
            }
        }

        return instance;
    }
    private void initListeners() {
        try {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities capabilities) {
                    // Wi-Fi takes precedence when several transports are present.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        updateType("wifi");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // On Q and later the raw strength is bucketed into 5 levels, giving
                            // values 0 to 4. Below Q a fixed 100 is stored, which is off that
                            // scale.
                            @SuppressWarnings("deprecation")
                            int sl = WifiManager.calculateSignalLevel(capabilities.getSignalStrength(), 5);
                            updateStrength(sl);
                        } else {
                            updateStrength(100);
                        }
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        // A cellular capability only replaces unknown or wifi, so a finer 2g to 5g
                        // type set by the phone listener is kept. For example, 4g stays 4g, while
                        // wifi becomes cellular and may later turn into 4g from
                        // onDataConnectionStateChanged.
                        if (networkStatus.type.equals("unknown") || networkStatus.type.equals("wifi")) {
                            updateType("cellular");
                        }
                    } else {
                        updateType("unknown");
                    }
                }
            };
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onDataConnectionStateChanged(int state, int networkType) {
                    // Groups the radio technology into generations. Any type not listed, including
                    // unknown, sets unknown.
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            updateType("2g");
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            updateType("3g");
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            updateType("4g");
                            break;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            updateType("5g");
                            break;
                        default:
                            updateType("unknown");
                    }
                }

                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    try {
                        // getLevel needs API M; older releases store 100, matching the Wi-Fi
                        // fallback. Both listeners write the same strength field.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            updateStrength(signalStrength.getLevel());
                        } else {
                            updateStrength(100);
                        }
                    } catch (Throwable throwable) {
                        FileLogger.d("network monitor","get strength fail");
                    }
                }
            };
        } catch (Throwable throwable) {
            FileLogger.d("network monitor","init listener fail");
        }
    }

    /**
     * Called while the update lock is held and before the field changes, so the status object
     * still shows the prior value during dispatch.
     */
    private void onStrengthChanged(int preStrength, int newStrength) {
        ListenerDispatcher.dispatchProgress(preStrength, newStrength);
    }

    private void onTypeChanged(String pretype, String newtype) {
        ListenerDispatcher.dispatchStatus(pretype, newtype);
    }

    @RequiresPermission
    private void collectDnsServers(@NonNull ConnectivityManager cm) {
        cm.getActiveNetworkInfo();
        // DNS addresses are gathered only on M and later. Each host address is appended to the
        // shared list and logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LinkProperties linkProperties = cm.getLinkProperties(cm.getActiveNetwork());
            if (linkProperties != null) {
                List<InetAddress> servers = linkProperties.getDnsServers();
                for (InetAddress address : servers) {
                    networkStatus.dnsServers.add(address.getHostAddress());
                    FileLogger.d("network monitor","dns server: " + address.getHostAddress());
                }
            }
        }
    }

    /**
     * Equal values are ignored, so listeners fire only on real changes. Starting from 0, two
     * reports of 3 dispatch 0 to 3 once.
     */
    private synchronized void updateStrength(int strength) {
        if (strength != networkStatus.strength) {
            onStrengthChanged(networkStatus.strength, strength);
            networkStatus.strength = strength;
        }
    }

    private synchronized void updateType(String type) {
        if (!type.equals(networkStatus.type)) {
            onTypeChanged(networkStatus.type, type);
            networkStatus.type = type;
        }
    }

    /**
     * Until the first updates arrive: type and operator are unknown, strength is 0, and there are
     * no DNS servers.
     */
    @Keep
    public static class NetworkStatus {
        public String type = "unknown";
        public String operator = "unknown";
        public int strength = 0;
        public List<String> dnsServers = new ArrayList<>();
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Returns the live object the listeners mutate, not a snapshot.
     */
    public NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    @RequiresPermission
    public void start(Context application) {
        try {
            initListeners();
            ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The default-network callback needs API N. On older releases only the telephony
            // listener updates the type.
            if (connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    connectivityManager.registerDefaultNetworkCallback(networkCallback);
                } catch (Throwable throwable) {
                    FileLogger.d("network monitor","registerDefaultNetworkCallback fail");
                }
            }

            TelephonyManager telephonyManager =
                    (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                try {
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE |
                            PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                    // The operator name is read once here and is not refreshed by the listeners.
                    networkStatus.operator = telephonyManager.getSimOperatorName();
                } catch (Throwable throwable) {
                    FileLogger.d("network monitor","telephonyManager invalid");
                }
            } else {
                networkStatus.operator = "unknown";
            }
            started = true;
            if (connectivityManager != null) {
                collectDnsServers(connectivityManager);
            }
        } catch (Throwable throwable) {
            FileLogger.d("network monitor","start monitor fail");
        }
    }
}
