/*
 * Supplies Dagger 1 with the NetworkStatusProvider from the transport package by calling the
 * two-argument provideNetworkStatusProvider on the SyncDriveModule instance. The linker first
 * calls attach to look up bindings for OfflineModeManager and WifiStatusProvider. getDependencies
 * reports both for graph checks, and get then resolves both and passes them on in that order.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideNetworkStatusProviderProvidesAdapter
  extends ProvidesBinding
{
  private Binding<OfflineModeManager> offlineModeManagerBinding;
  private final SyncDriveModule module;
  private Binding<WifiStatusProvider> wifiStatusProviderBinding;
  
  public SyncDriveModule$$ModuleAdapter$ProvideNetworkStatusProviderProvidesAdapter(SyncDriveModule paramSyncDriveModule)
  {
    // The true flag makes this a singleton binding, so Dagger caches the first result instead of
    // calling the module method again.
    super("com.minonia.android.transport.NetworkStatusProvider", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideNetworkStatusProvider");
    this.module = paramSyncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    this.offlineModeManagerBinding = (Binding<OfflineModeManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager", SyncDriveModule.class, getClass().getClassLoader());
    this.wifiStatusProviderBinding = (Binding<WifiStatusProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.util.WifiStatusProvider", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final Object get()
  {
    // Both fields are null until attach has run, so this must not be called before linking.
    return this.module.provideNetworkStatusProvider(this.offlineModeManagerBinding.get(), this.wifiStatusProviderBinding.get());
  }
  
  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    paramSet1.add(this.offlineModeManagerBinding);
    paramSet1.add(this.wifiStatusProviderBinding);
  }
}
