package com.vallevel.api.sync.launcher;

/**
 * Events of a sync reported to its observers.
 */
public enum SyncState {
    START_SYNC, PROGRESS, END_SYNC, SUSPENDED, GET_PENDING_COUNT
}
