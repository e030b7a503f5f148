/*
 * Hook that MMCountHandler calls to migrate stored sync values when reading one as a long fails.
 */
package com.bridato.syncdrive.android.model.util.sync.mm;

public interface MmSyncValueMigrationListener {
    void migrateSyncValues();
}
