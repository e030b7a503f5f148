/*
 * Supplies the StreamOutputCollection returned by the argument-free
 * SyncDriveModule.provideStreamOutputCollection. Having no dependencies, it overrides neither
 * attach nor getDependencies, and its singleton flag means that method is invoked once and the
 * result reused.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.storage.io.StreamOutputCollection;

import dagger.internal.ProvidesBinding;

public  final class SyncDriveModule$$ModuleAdapter$ProvideStreamOutputCollectionProvidesAdapter extends ProvidesBinding<StreamOutputCollection>
{
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideStreamOutputCollectionProvidesAdapter(SyncDriveModule module)
  {
    super("com.minonia.storage.io.StreamOutputCollection", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideStreamOutputCollection");
    this.module = module;
    setLibrary(false);
  }

  public StreamOutputCollection get()
  {
    return this.module.provideStreamOutputCollection();
  }
}
