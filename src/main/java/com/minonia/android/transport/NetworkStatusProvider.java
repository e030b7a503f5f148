package com.minonia.android.transport;

/**
 * Whether the app may reach the network now.
 */
public interface NetworkStatusProvider {
    boolean isInOfflineMode();

    boolean isWifiConnected();
}
