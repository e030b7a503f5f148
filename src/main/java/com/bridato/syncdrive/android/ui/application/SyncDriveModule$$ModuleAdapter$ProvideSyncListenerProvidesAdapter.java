/*
 * Makes SyncListener injectable by forwarding get to SyncDriveModule.provideSyncListener, which
 * needs no dependencies. Because the constructor passes true, the linker wraps this binding so
 * that method runs a single time and its result is shared.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.application.SyncListener;

import dagger.internal.ProvidesBinding;

public  final class SyncDriveModule$$ModuleAdapter$ProvideSyncListenerProvidesAdapter extends ProvidesBinding<SyncListener>
{
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideSyncListenerProvidesAdapter(SyncDriveModule module)
  {
    super("com.bridato.syncdrive.android.model.application.SyncListener", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideSyncListener");
    this.module = module;
    setLibrary(false);
  }

  public SyncListener get()
  {
    return this.module.provideSyncListener();
  }
}
