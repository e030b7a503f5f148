/*
 * Gives the transport layer one NetworkStatusProvider that combines two sources. Offline-mode
 * state and exception handling go to OfflineModeManager, and connectivity checks go to
 * WifiStatusProvider.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.minonia.android.transport.NetworkStatusProvider;

class SyncDriveModule$7 implements NetworkStatusProvider {

    final SyncDriveModule module;

    final OfflineModeManager offlineModeManager;

    final WifiStatusProvider wifiStatusProvider;

    SyncDriveModule$7(SyncDriveModule syncDriveModule, OfflineModeManager offlineModeManager, WifiStatusProvider wifiStatusProvider) {
        this.module = syncDriveModule;
        this.offlineModeManager = offlineModeManager;
        this.wifiStatusProvider = wifiStatusProvider;
    }

    /**
     * notifyUser is passed through unchanged, and the manager decides whether to alert the user.
     */
    public final boolean checkNetwork(boolean notifyUser) {
        return this.offlineModeManager.checkNetwork(notifyUser);
    }

    public final void handleException(Exception exception) {
        this.offlineModeManager.handleException(exception);
    }

    public final boolean isNetworkConnected() {
        return this.wifiStatusProvider.isNetworkConnected();
    }

    /**
     * isOfflineModeEnabled and isInOfflineMode call different manager methods,
     * isOfflineModeEnabled and isOffline, so the two results need not match.
     */
    public final boolean isOfflineModeEnabled() {
        return this.offlineModeManager.isOfflineModeEnabled();
    }

    @Override
    public final boolean isInOfflineMode() {
        return this.offlineModeManager.isOffline();
    }

    @Override
    public final boolean isWifiConnected() {
        // Wi-Fi state and general connectivity both come from WifiStatusProvider, not from the
        // offline manager.
        return this.wifiStatusProvider.isWifiConnected();
    }
}
