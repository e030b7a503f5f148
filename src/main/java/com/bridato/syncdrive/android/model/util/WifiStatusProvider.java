/*
 * Answers connectivity questions from the injected Wi-Fi and connectivity system services, and
 * reads the Wi-Fi sleep policy setting through the content resolver. The class keeps no state of
 * its own. Each query reads the current system state and returns a boolean, a network type code or
 * a label. The checks that scan every network share a helper that returns null when the lookup
 * throws, and in that case those checks answer false.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.ContentResolver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.minonia.auth.WifiConnectionProvider;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WifiStatusProvider implements WifiConnectionProvider {

    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    private final TelephonyManager telephonyManager;
    private final Log log;
    private final ContentResolver contentResolver;

    @Inject
    public WifiStatusProvider(WifiManager wifiManager,
                              ConnectivityManager connectivityManager,
                              TelephonyManager telephonyManager,
                              Log log,
                              ContentResolver contentResolver) {
        this.wifiManager = wifiManager;
        this.connectivityManager = connectivityManager;
        this.telephonyManager = telephonyManager;
        this.log = log;
        this.contentResolver = contentResolver;
    }

    @Override
    public final boolean isWifiConnected() {
        WifiInfo info = wifiManager.getConnectionInfo();
        boolean result = false;
        // Wi-Fi counts only when the radio is enabled and connection info exists with a non-empty
        // SSID. Otherwise the method skips the address check and returns false.
        if (wifiManager.isWifiEnabled() && info != null && info.getSSID() != null && !info.getSSID().equals("")) {
            int ip = info.getIpAddress();
            // An address of 0 is treated as not connected. So a link that has an SSID but no
            // assigned address still returns false.
            result = (ip != 0);
        }
        return result;
    }

    @Override
    public final boolean isNetworkConnected() {
        NetworkInfo nwInfo = null;
        // The null check means a missing manager gives false instead of throwing.
        if (connectivityManager != null) {
            nwInfo = connectivityManager.getActiveNetworkInfo();
        }
        return (nwInfo != null) && nwInfo.isConnected();
    }

    @Override
    public final int getActiveNetworkType() {
        NetworkInfo nwInfo = null;
        if (connectivityManager != null) {
            nwInfo = connectivityManager.getActiveNetworkInfo();
        }
        // Returns -1 when there is no manager, no active network, or the active network is not
        // connected. Otherwise it returns a ConnectivityManager type code such as TYPE_WIFI.
        int netInfo = -1;
        if (nwInfo != null && nwInfo.isConnected()) {
            netInfo = nwInfo.getType();
        }
        return netInfo;
    }

    @Override
    public final boolean isMobileNetworkConnected() {
        NetworkInfo nwInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (nwInfo != null) && nwInfo.isConnected();
    }

    @Override
    public final boolean isMobileOrWifiConnected() {
        NetworkInfo[] ni = getAllNetworkInfo();
        if (ni != null) {
            for (NetworkInfo info: ni) {
                // Type names are matched case-insensitively, and the method returns on the first
                // connected mobile or Wi-Fi entry. A null array from the helper gives false.
                if(("MOBILE".equalsIgnoreCase(info.getTypeName()) && info.isConnected()) ||
                   ("WIFI".equalsIgnoreCase(info.getTypeName()) && info.isConnected())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean isWifiNetworkConnected() {
        NetworkInfo[] ni = getAllNetworkInfo();
        if (ni != null) {
            for (NetworkInfo info: ni) {
                // Only connected entries count, so a Wi-Fi entry that is merely listed is skipped.
                if("WIFI".equalsIgnoreCase(info.getTypeName()) && info.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean isMobileNetworkAvailable() {
        NetworkInfo[] ni = getAllNetworkInfo();
        if (ni != null) {
            for (NetworkInfo info: ni) {
                // Unlike the connected checks, a mobile network that is only available also
                // returns true.
                if(("MOBILE".equalsIgnoreCase(info.getTypeName())) &&
                   ((info.isConnected()) || info.isAvailable())) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final String getWifiSleepPolicy() {

        // The default constant is the fallback when the setting has never been written.
        int sleepPolicy = Settings.System.getInt(contentResolver,
                android.provider.Settings.System.WIFI_SLEEP_POLICY,
                Settings.System.WIFI_SLEEP_POLICY_DEFAULT);

        String sleepPolicyString = "";
        // A value that matches none of the three cases leaves the empty string as the result.
        switch (sleepPolicy) {
            case Settings.System.WIFI_SLEEP_POLICY_DEFAULT:
                sleepPolicyString = "WIFI_SLEEP_POLICY_DEFAULT";
                break;
            case Settings.System.WIFI_SLEEP_POLICY_NEVER_WHILE_PLUGGED:
                sleepPolicyString = "WIFI_SLEEP_POLICY_NEVER_WHILE_PLUGGED";
                break;
            case Settings.System.WIFI_SLEEP_POLICY_NEVER:
                sleepPolicyString = "WIFI_SLEEP_POLICY_NEVER";
                break;
        }
        return sleepPolicyString;
    }

    /**
     * Any exception from the lookup yields null, and every caller treats null as no networks.
     */
    private NetworkInfo[] getAllNetworkInfo() {
        NetworkInfo[] ni = null;
        try {
            ni = connectivityManager.getAllNetworkInfo();
        } catch(Exception e) {
        }
        return ni;
    }
}
