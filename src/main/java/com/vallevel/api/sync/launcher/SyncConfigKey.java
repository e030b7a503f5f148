package com.vallevel.api.sync.launcher;

/**
 * Sync parameters kept by the sync launcher.
 */
public enum SyncConfigKey {
    SYNC_TRANSFER_MODE, SYNC_TRANSFER_MODE_AUTO, SYNC_WHILE_ROAMING
}
