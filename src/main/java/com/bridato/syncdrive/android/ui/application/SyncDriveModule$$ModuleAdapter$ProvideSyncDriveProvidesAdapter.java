/*
 * Exposes the SyncDrive object returned by SyncDriveModule.provideSyncDrive; the method takes
 * nothing, so only get is needed, and the singleton flag keeps one instance per graph.
 */
package com.bridato.syncdrive.android.ui.application;

import dagger.internal.ProvidesBinding;

public  final class SyncDriveModule$$ModuleAdapter$ProvideSyncDriveProvidesAdapter extends ProvidesBinding<SyncDrive>
{
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideSyncDriveProvidesAdapter(SyncDriveModule module)
  {
    super("com.bridato.syncdrive.android.ui.application.SyncDrive", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideSyncDrive");
    this.module = module;
    setLibrary(false);
  }

  public SyncDrive get()
  {
    return this.module.provideSyncDrive();
  }
}
