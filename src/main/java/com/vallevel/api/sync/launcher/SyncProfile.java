package com.vallevel.api.sync.launcher;

/**
 * What a sync does: back the device up (SYNC) or bring the cloud copy back (RESTORE).
 */
public enum SyncProfile {
    SYNC, RESTORE
}
