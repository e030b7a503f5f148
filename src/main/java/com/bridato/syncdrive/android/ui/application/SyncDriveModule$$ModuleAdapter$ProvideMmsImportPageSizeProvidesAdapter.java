/*
 * Provides the @Named("mmsImport") Integer through SyncDriveModule.provideMmsImportPageSize,
 * reading from ApiConfigManager. It pairs with the mmsDelete binding: both have type Integer and
 * are told apart only by the @Named value in their keys.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideMmsImportPageSizeProvidesAdapter
  extends ProvidesBinding
{
  private Binding<ApiConfigManager> apiConfigManager;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideMmsImportPageSizeProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // Not a singleton, so get, and with it the module call, runs for every injection rather than
    // once per graph.
    super("@javax.inject.Named(value=mmsImport)/java.lang.Integer", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideMmsImportPageSize");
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
    return module.provideMmsImportPageSize(apiConfigManager.get());
  }
}
