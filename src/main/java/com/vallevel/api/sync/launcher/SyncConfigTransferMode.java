package com.vallevel.api.sync.launcher;

/**
 * On which networks a sync may transfer data.
 */
public enum SyncConfigTransferMode {
    SYNC_TRANSFER_MODE_ALL, SYNC_TRANSFER_MODE_WIFI
}
