package com.vallevel.api.sync.launcher;

/**
 * Values that come with a sync state.
 */
public enum SyncStateKey {
    ERROR_CODE, PENDING_COUNT, PROGRESS
}
