/*
 * Exposes an MmConfiguration under the @Named("mm-configuration")
 * com.bridato.lcc.platform.Configuration key by passing the resolved MmConfiguration through
 * SyncDriveModule.provideMmConfiguration. Code that asks for that Configuration type must carry
 * the qualifier to receive this singleton.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.mm.MmConfiguration;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideMmConfigurationProvidesAdapter
  extends ProvidesBinding
{
  private Binding<MmConfiguration> mmConfiguration;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideMmConfigurationProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // The key type and the input type differ: consumers see only the qualified Configuration,
    // while MmConfiguration itself is requested under its own unqualified key.
    super("@javax.inject.Named(value=mm-configuration)/com.bridato.lcc.platform.Configuration", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideMmConfiguration");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    mmConfiguration = (Binding<MmConfiguration>) linker.requestBinding("com.bridato.syncdrive.android.model.mm.MmConfiguration", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(mmConfiguration);
  }
  
  @Override
  public final Object get()
  {
    return module.provideMmConfiguration(mmConfiguration.get());
  }
}
