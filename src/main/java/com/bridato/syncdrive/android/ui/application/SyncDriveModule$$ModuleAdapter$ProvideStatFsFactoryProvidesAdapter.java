/*
 * Hands out the StatFsFactory made by SyncDriveModule.provideStatFsFactory; with no dependencies
 * there is nothing to attach, and the true flag lets the linker keep one shared instance.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.storage.factory.StatFsFactory;

import dagger.internal.ProvidesBinding;

public  final class SyncDriveModule$$ModuleAdapter$ProvideStatFsFactoryProvidesAdapter extends ProvidesBinding<StatFsFactory>
{
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideStatFsFactoryProvidesAdapter(SyncDriveModule module)
  {
    super("com.minonia.storage.factory.StatFsFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideStatFsFactory");
    this.module = module;
    setLibrary(false);
  }

  public StatFsFactory get()
  {
    return this.module.provideStatFsFactory();
  }
}
