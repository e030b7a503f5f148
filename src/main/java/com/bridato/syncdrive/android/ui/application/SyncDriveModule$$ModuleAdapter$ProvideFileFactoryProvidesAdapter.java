/*
 * Supplies FileFactory from SyncDriveModule.provideFileFactory, which takes no arguments. The
 * adapter therefore needs no attach or getDependencies and only forwards get.
 */
package com.bridato.syncdrive.android.ui.application;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.storage.factory.FileFactory through SyncDriveModule.provideFileFactory.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideFileFactoryProvidesAdapter
  extends ProvidesBinding
{
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideFileFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // Singleton, so the module method runs once and its FileFactory is reused.
    super("com.minonia.storage.factory.FileFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideFileFactory");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final Object get()
  {
    return module.provideFileFactory();
  }
}
