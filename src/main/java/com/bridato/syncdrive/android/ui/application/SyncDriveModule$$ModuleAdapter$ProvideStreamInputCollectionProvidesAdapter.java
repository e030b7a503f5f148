/*
 * Provides StreamInputCollection straight from SyncDriveModule.provideStreamInputCollection, which
 * takes no arguments, so this binding needs no attach or getDependencies; the true flag lets the
 * linker cache one instance.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.storage.io.StreamInputCollection;

import dagger.internal.ProvidesBinding;

public  final class SyncDriveModule$$ModuleAdapter$ProvideStreamInputCollectionProvidesAdapter extends ProvidesBinding<StreamInputCollection>
{
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideStreamInputCollectionProvidesAdapter(SyncDriveModule module)
  {
    super("com.minonia.storage.io.StreamInputCollection", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideStreamInputCollection");
    this.module = module;
    setLibrary(false);
  }

  public StreamInputCollection get()
  {
    return this.module.provideStreamInputCollection();
  }
}
