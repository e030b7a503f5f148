/*
 * Binds the IconControlAdapterFactory interface to the module's provideIconControlAdapterFactory,
 * passing it the graph's IconControlAdapterFactoryImpl. attach looks up the implementation
 * binding, getDependencies exposes it for graph validation, and get returns the module's result.
 * The singleton flag means the factory is built once and reused by every injection point.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.adapters.IconControlAdapterFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.ui.adapters.IconControlAdapterFactory through SyncDriveModule.provideIconControlAdapterFactory.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideIconControlAdapterFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<IconControlAdapterFactoryImpl> impl;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideIconControlAdapterFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.ui.adapters.IconControlAdapterFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideIconControlAdapterFactory");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    impl = (Binding<IconControlAdapterFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.IconControlAdapterFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(impl);
  }
  
  @Override
  public final Object get()
  {
    // If attach was skipped, impl is still null and this line throws NullPointerException.
    return module.provideIconControlAdapterFactory(impl.get());
  }
}
