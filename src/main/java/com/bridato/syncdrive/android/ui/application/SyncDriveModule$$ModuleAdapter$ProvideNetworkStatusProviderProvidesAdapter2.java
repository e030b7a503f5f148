/*
 * Binds the NetworkStatusProvider key from the thumbnails package to the one-argument
 * provideNetworkStatusProvider overload on SyncDriveModule. attach looks up OfflineModeManager,
 * getDependencies reports it, and get resolves it and hands it to the module.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideNetworkStatusProviderProvidesAdapter2
  extends ProvidesBinding
{
  private Binding<OfflineModeManager> offlineModeManagerBinding;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideNetworkStatusProviderProvidesAdapter2(SyncDriveModule paramSyncDriveModule)
  {
    // This key differs from the transport-package adapter's key, so both providers can coexist in
    // one graph even though they share the provider method name.
    super("com.minonia.thumbnails.NetworkStatusProvider", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideNetworkStatusProvider");
    this.module = paramSyncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    this.offlineModeManagerBinding = (Binding<OfflineModeManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final Object get()
  {
    return this.module.provideNetworkStatusProvider(this.offlineModeManagerBinding.get());
  }
  
  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    paramSet1.add(this.offlineModeManagerBinding);
  }
}
