/*
 * Supplies the application Context from SyncDriveModule.provideContext. It has no dependencies, so
 * it keeps the base attach and getDependencies. Several adapters here, such as the CloudSDK and
 * CastManager ones, request this Context key.
 */
package com.bridato.syncdrive.android.ui.application;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides android.content.Context through SyncDriveModule.provideContext.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideContextProvidesAdapter
  extends ProvidesBinding
{
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideContextProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("android.content.Context", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideContext");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final Object get()
  {
    return module.provideContext();
  }
}
