package com.vallevel.api.sync.launcher;

/**
 * The device databases the launcher synchronizes.
 */
public enum SyncDatabase {
    CONTACT
}
