/*
 * Dagger adapter describing VaultSyncLibraryModule: its three injectable entry points, no included
 * modules or overrides, and a factory for new module instances. The trailing false and true match
 * the module's complete and library settings.
 */
package com.minonia.android.vault.sync;

import dagger.internal.ModuleAdapter;

public final class VaultSyncLibraryModule$$ModuleAdapter extends ModuleAdapter<VaultSyncLibraryModule> {

  private static final String[] entryPointKeys = { "members/com.minonia.android.vault.sync.dv.provider.VaultProvider", "members/com.minonia.android.vault.sync.dv.SyncService", "members/com.minonia.android.vault.sync.AccountAuthenticatorService", };

  private static final Class<?>[] includedModules = {  };

  private static final Class<?>[] moduleOverrides = {  };

  public VaultSyncLibraryModule$$ModuleAdapter() {
    super(VaultSyncLibraryModule.class, entryPointKeys, includedModules, false, moduleOverrides, false, true);
  }

  @Override
  public VaultSyncLibraryModule newModule() {
    return new VaultSyncLibraryModule();
  }
}
