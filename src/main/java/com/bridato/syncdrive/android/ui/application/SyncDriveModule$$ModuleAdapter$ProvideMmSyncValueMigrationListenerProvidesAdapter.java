/*
 * Supplies a singleton MmSyncValueMigrationListener from the no-argument
 * SyncDriveModule.provideMmSyncValueMigrationListener; with no dependencies, this adapter
 * overrides only get.
 */
package com.bridato.syncdrive.android.ui.application;

import dagger.internal.ProvidesBinding;

public final class SyncDriveModule$$ModuleAdapter$ProvideMmSyncValueMigrationListenerProvidesAdapter
  extends ProvidesBinding
{
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideMmSyncValueMigrationListenerProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.model.util.sync.mm.MmSyncValueMigrationListener", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideMmSyncValueMigrationListener");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final Object get()
  {
    // Runs once per graph, and the cached listener is shared by every injection point.
    return module.provideMmSyncValueMigrationListener();
  }
}
