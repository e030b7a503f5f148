/*
 * Backs StreamRandomAccessCollection injection with
 * SyncDriveModule.provideStreamRandomAccessCollection, a method without parameters, so get simply
 * forwards to it. The constructor marks the binding as a singleton, so later injections reuse the
 * first result.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.storage.io.StreamRandomAccessCollection;

import dagger.internal.ProvidesBinding;

public  final class SyncDriveModule$$ModuleAdapter$ProvideStreamRandomAccessCollectionProvidesAdapter extends ProvidesBinding<StreamRandomAccessCollection>
{
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideStreamRandomAccessCollectionProvidesAdapter(SyncDriveModule module)
  {
    super("com.minonia.storage.io.StreamRandomAccessCollection", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideStreamRandomAccessCollection");
    this.module = module;
    setLibrary(false);
  }

  public StreamRandomAccessCollection get()
  {
    return this.module.provideStreamRandomAccessCollection();
  }
}
