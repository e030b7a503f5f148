package com.vallevel.api.sync.launcher;

/**
 * Settings of one synchronized database.
 */
public enum SyncDatabaseConfigKey {
    ENABLE_AUTO_SYNC
}
