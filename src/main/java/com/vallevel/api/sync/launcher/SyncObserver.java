package com.vallevel.api.sync.launcher;

import java.util.Map;

/**
 * Hears the events of the syncs.
 */
public interface SyncObserver {
    void onSyncState(SyncState state, Map<SyncStateKey, Object> params);
}
