/*
 * Exposes the ConfigHelper key by passing the linked ApiConfigHelper to
 * SyncDriveModule.provideConfigHelperProvider. Code that asks for ConfigHelper receives whatever
 * that method builds. As in the other adapters, attach must run before get.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.ApiConfigHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.auth.ConfigHelper through SyncDriveModule.provideConfigHelperProvider.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideConfigHelperProviderProvidesAdapter
  extends ProvidesBinding
{
  private Binding<ApiConfigHelper> apiConfigHelper;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideConfigHelperProviderProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // Singleton flag, so the ConfigHelper is created once and shared.
    super("com.minonia.auth.ConfigHelper", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideConfigHelperProvider");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // This requests the concrete class name, so ApiConfigHelper itself needs a binding in the
    // graph.
    apiConfigHelper = (Binding<ApiConfigHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigHelper", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(apiConfigHelper);
  }
  
  @Override
  public final Object get()
  {
    return module.provideConfigHelperProvider(apiConfigHelper.get());
  }
}
