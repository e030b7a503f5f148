/*
 * Provides the Configuration interface under its own key by handing the linked
 * GcmConfigurationImpl to SyncDriveModule.provideConfiguration. attach resolves the implementation
 * binding and getDependencies reports it for validation. get then unwraps it on demand.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.gcm.GcmConfigurationImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.android.gcm.Configuration through SyncDriveModule.provideConfiguration.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideConfigurationProvidesAdapter
  extends ProvidesBinding
{
  private Binding<GcmConfigurationImpl> gcmConfigurationImpl;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideConfigurationProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // Singleton, so the interface key resolves to one shared object for as long as the graph
    // lives.
    super("com.minonia.android.gcm.Configuration", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideConfiguration");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // The implementation is looked up under its own class key, so the interface key and the
    // implementation key stay separate entries in the graph.
    gcmConfigurationImpl = (Binding<GcmConfigurationImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.gcm.GcmConfigurationImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(gcmConfigurationImpl);
  }
  
  @Override
  public final Object get()
  {
    return module.provideConfiguration(gcmConfigurationImpl.get());
  }
}
