/*
 * Provides the @Named("mmsDelete") Integer from SyncDriveModule.provideMmsDeletePageSize using the
 * ApiConfigManager binding. Unlike the other adapters here apart from mmsImport, it is not a
 * singleton, so the value is recomputed on each injection.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideMmsDeletePageSizeProvidesAdapter
  extends ProvidesBinding
{
  private Binding<ApiConfigManager> apiConfigManager;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideMmsDeletePageSizeProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // The false flag means no caching: every injection of this Integer calls get again, and so
    // calls the module method again with the current ApiConfigManager.
    super("@javax.inject.Named(value=mmsDelete)/java.lang.Integer", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideMmsDeletePageSize");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    apiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(apiConfigManager);
  }
  
  @Override
  public final Object get()
  {
    return module.provideMmsDeletePageSize(apiConfigManager.get());
  }
}
