/*
 * Binds ErrorListener as a singleton to the no-argument SyncDriveModule.provideErrorListener, so
 * one listener instance is shared by every injection point in the graph.
 */
package com.bridato.syncdrive.android.ui.application;

import dagger.internal.ProvidesBinding;

public final class SyncDriveModule$$ModuleAdapter$ProvideErrorListenerProvidesAdapter extends ProvidesBinding
{
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideErrorListenerProvidesAdapter(SyncDriveModule module)
  {
    super("com.bridato.syncdrive.android.model.application.ErrorListener", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideErrorListener");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final Object get()
  {
    return this.module.provideErrorListener();
  }
}
