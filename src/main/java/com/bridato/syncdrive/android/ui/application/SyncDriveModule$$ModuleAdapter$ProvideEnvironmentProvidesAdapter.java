/*
 * Binds Environment as a singleton to the no-argument SyncDriveModule.provideEnvironment; with no
 * dependencies it overrides neither attach nor getDependencies and keeps the base-class versions.
 */
package com.bridato.syncdrive.android.ui.application;

import dagger.internal.ProvidesBinding;

public final class SyncDriveModule$$ModuleAdapter$ProvideEnvironmentProvidesAdapter extends ProvidesBinding
{
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideEnvironmentProvidesAdapter(SyncDriveModule module)
  {
    super("com.minonia.storage.util.Environment", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideEnvironment");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final Object get()
  {
    return this.module.provideEnvironment();
  }
}
