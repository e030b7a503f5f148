/*
 * Profile passed to a synchronisation run: BACKUP, RESTORE or SYNC.
 */
package com.minonia.cloudsdk.api.pdsync;

public enum EPDSyncProfile {
    BACKUP, RESTORE, SYNC
}
