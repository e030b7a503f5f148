/*
 * Declares connectivity queries: boolean checks for Wi-Fi, mobile and general network state, an
 * int active network type and a string sleep policy.
 */
package com.minonia.auth;

public interface WifiConnectionProvider {

    boolean isWifiConnected();

    boolean isNetworkConnected();

    int getActiveNetworkType();

    boolean isMobileNetworkConnected();

    boolean isMobileOrWifiConnected();

    boolean isWifiNetworkConnected();

    boolean isMobileNetworkAvailable();

    String getWifiSleepPolicy();
}
