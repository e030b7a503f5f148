/*
 * Satisfies the HomeAdapterFactory key with the module's provideHomeAdapterFactory, which receives
 * the graph's HomeAdapterFactoryImpl. attach resolves that single dependency through the linker,
 * getDependencies lists it for graph validation, and get makes the call. The result is cached
 * because the binding is declared singleton.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.homescreen.HomeAdapterFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.ui.homescreen.HomeAdapterFactory through SyncDriveModule.provideHomeAdapterFactory.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideHomeAdapterFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<HomeAdapterFactoryImpl> homeAdapterFactoryImpl;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideHomeAdapterFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.ui.homescreen.HomeAdapterFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideHomeAdapterFactory");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // The returned binding may not yet be linked at this point; the linker completes it before get
    // is called, so attach only stores it.
    homeAdapterFactoryImpl = (Binding<HomeAdapterFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.homescreen.HomeAdapterFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(homeAdapterFactoryImpl);
  }
  
  @Override
  public final Object get()
  {
    return module.provideHomeAdapterFactory(homeAdapterFactoryImpl.get());
  }
}
