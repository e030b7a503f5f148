/*
 * Supplies FileInputStreamFactory from the no-argument
 * SyncDriveModule.provideFileInputStreamFactory, and with nothing to link, only get is overridden.
 * The CustomFileInputStreamFactory key is a different binding with its own adapter.
 */
package com.bridato.syncdrive.android.ui.application;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.storage.factory.FileInputStreamFactory through SyncDriveModule.provideFileInputStreamFactory.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideFileInputStreamFactoryProvidesAdapter
  extends ProvidesBinding
{
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideFileInputStreamFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // Singleton flag, so the graph shares one stream factory.
    super("com.minonia.storage.factory.FileInputStreamFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideFileInputStreamFactory");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final Object get()
  {
    return module.provideFileInputStreamFactory();
  }
}
