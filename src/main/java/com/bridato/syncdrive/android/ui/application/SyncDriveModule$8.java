/*
 * Adapts OfflineModeManager to the thumbnails library's NetworkStatusProvider, whose only shown
 * member is the offline check. It reads the same isOffline state that SyncDriveModule$7 uses for
 * the transport layer.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.minonia.thumbnails.NetworkStatusProvider;

class SyncDriveModule$8 implements NetworkStatusProvider {

    final SyncDriveModule module;

    final OfflineModeManager offlineModeManager;

    SyncDriveModule$8(SyncDriveModule syncDriveModule, OfflineModeManager offlineModeManager) {
        this.module = syncDriveModule;
        this.offlineModeManager = offlineModeManager;
    }

    @Override
    public final boolean isInOfflineMode() {
        // Offline mode is taken entirely from OfflineModeManager.
        return this.offlineModeManager.isOffline();
    }
}
