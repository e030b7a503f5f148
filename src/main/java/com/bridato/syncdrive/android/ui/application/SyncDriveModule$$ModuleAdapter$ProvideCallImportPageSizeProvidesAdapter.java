/*
 * Supplies the callImport-named Integer page size by passing the linked ApiConfigManager to
 * SyncDriveModule.provideCallImportPageSize. The linker first calls attach to resolve the
 * dependency, then getDependencies so the graph can check it, and only after that get.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides @javax.inject.Named(value=callImport)/java.lang.Integer through SyncDriveModule.provideCallImportPageSize.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideCallImportPageSizeProvidesAdapter
  extends ProvidesBinding
{
  private Binding<ApiConfigManager> apiConfigManager;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideCallImportPageSizeProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // The false flag leaves this binding unscoped, so each get calls the module method again
    // instead of reusing a first result.
    super("@javax.inject.Named(value=callImport)/java.lang.Integer", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideCallImportPageSize");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // This field stays null until the linker runs attach, so calling get before attach throws a
    // NullPointerException.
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
    return module.provideCallImportPageSize(apiConfigManager.get());
  }
}
