package com.vallevel.api.sync.launcher;

/**
 * Whether the user or the schedule started a sync.
 */
public enum SyncType {
    SYNC_TYPE_MODE_MANUAL, SYNC_TYPE_MODE_SCHEDULED
}
