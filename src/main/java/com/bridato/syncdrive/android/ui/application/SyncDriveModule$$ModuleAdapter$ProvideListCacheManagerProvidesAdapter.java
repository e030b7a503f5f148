/*
 * Binds the ListCacheManager key to the module's provideListCacheManager, called with the graph's
 * ListCacheManagerImpl. The linker runs attach to store the implementation's binding,
 * getDependencies to report it for validation, and get to produce the manager. The manager is
 * cached once per graph because the binding is declared singleton.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.manager.ListCacheManagerImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.model.manager.ListCacheManager through SyncDriveModule.provideListCacheManager.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideListCacheManagerProvidesAdapter
  extends ProvidesBinding
{
  private Binding<ListCacheManagerImpl> l;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideListCacheManagerProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.model.manager.ListCacheManager", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideListCacheManager");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    l = (Binding<ListCacheManagerImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.manager.ListCacheManagerImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(l);
  }
  
  @Override
  public final Object get()
  {
    // Reads the binding stored by attach; calling get before attach throws NullPointerException.
    return module.provideListCacheManager(l.get());
  }
}
