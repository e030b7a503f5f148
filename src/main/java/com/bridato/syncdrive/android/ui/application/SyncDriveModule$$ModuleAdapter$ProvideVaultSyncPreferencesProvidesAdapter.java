/*
 * Registers SyncDriveModule.provideVaultSyncPreferences as the source of the VaultSyncPreferences
 * type from the com.minonia vault sync package, built from the app's VaultSyncPreferencesImpl. The
 * linker fills the implementation binding in attach, and getDependencies declares it. Each get
 * forwards the resolved instance to the module method.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.sync.VaultSyncPreferencesImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/** Dagger binding for {@link SyncDriveModule#provideVaultSyncPreferences}. */
public final class SyncDriveModule$$ModuleAdapter$ProvideVaultSyncPreferencesProvidesAdapter extends ProvidesBinding {
  private Binding<VaultSyncPreferencesImpl> vaultSyncPreferencesImplBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideVaultSyncPreferencesProvidesAdapter(SyncDriveModule module) {
    // Singleton binding whose key is the library interface, so injection points ask for that type
    // rather than for the implementation.
    super("com.minonia.android.vault.sync.VaultSyncPreferences", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideVaultSyncPreferences");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    vaultSyncPreferencesImplBinding = (Binding<VaultSyncPreferencesImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.VaultSyncPreferencesImpl", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set dependencies, Set memberDependencies) {
    dependencies.add(vaultSyncPreferencesImplBinding);
  }

  @Override
  public final Object get() {
    // Requires attach to have set the binding field beforehand.
    return module.provideVaultSyncPreferences(vaultSyncPreferencesImplBinding.get());
  }
}
