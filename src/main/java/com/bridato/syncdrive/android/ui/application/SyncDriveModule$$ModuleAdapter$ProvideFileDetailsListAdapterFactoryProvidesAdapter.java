/*
 * Maps the FileDetailsListAdapterFactory interface key to FileDetailsListAdapterFactoryImpl.
 * attach resolves the implementation binding and getDependencies reports it for validation. get
 * passes it to SyncDriveModule.provideFileDetailsListAdapterFactory.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.adapters.FileDetailsListAdapterFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.ui.adapters.FileDetailsListAdapterFactory through SyncDriveModule.provideFileDetailsListAdapterFactory.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideFileDetailsListAdapterFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<FileDetailsListAdapterFactoryImpl> impl;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideFileDetailsListAdapterFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // Singleton, so every injection point in this graph shares the one factory the module method
    // returns.
    super("com.bridato.syncdrive.android.ui.adapters.FileDetailsListAdapterFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideFileDetailsListAdapterFactory");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // The implementation is requested under its own class key, separate from the interface key
    // registered in the constructor.
    impl = (Binding<FileDetailsListAdapterFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.FileDetailsListAdapterFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(impl);
  }
  
  @Override
  public final Object get()
  {
    return module.provideFileDetailsListAdapterFactory(impl.get());
  }
}
