/*
 * Exposes SyncDriveModule.provideVaultSyncConfiguration under the Configuration key from the
 * com.minonia vault sync package, with the app's VaultSyncConfiguration as its input. Dagger's
 * linker resolves that input in attach, getDependencies reports it so the graph can be checked,
 * and get hands the resolved value to the module method.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.sync.dv.VaultSyncConfiguration;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/** Dagger binding for {@link SyncDriveModule#provideVaultSyncConfiguration}. */
public final class SyncDriveModule$$ModuleAdapter$ProvideVaultSyncConfigurationProvidesAdapter extends ProvidesBinding {
  private Binding<VaultSyncConfiguration> vaultSyncConfigurationBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideVaultSyncConfigurationProvidesAdapter(SyncDriveModule module) {
    // The key names the library type while the dependency is the app's own class, and the true
    // flag makes the binding a singleton.
    super("com.minonia.android.vault.sync.dv.Configuration", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideVaultSyncConfiguration");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    vaultSyncConfigurationBinding = (Binding<VaultSyncConfiguration>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.dv.VaultSyncConfiguration", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set dependencies, Set memberDependencies) {
    dependencies.add(vaultSyncConfigurationBinding);
  }

  @Override
  public final Object get() {
    // A null field here means attach was never called for this binding.
    return module.provideVaultSyncConfiguration(vaultSyncConfigurationBinding.get());
  }
}
