/*
 * Provides an android.accounts.Account qualified by the name backup-account through
 * SyncDriveModule.providesBackupAccount, which takes AccountManagerUtils from the vault sync
 * library. The linker resolves that helper in attach, and getDependencies reports it. Each get
 * asks the module again.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.vault.sync.AccountManagerUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/** Dagger binding for {@link SyncDriveModule#providesBackupAccount}. */
public final class SyncDriveModule$$ModuleAdapter$ProvidesBackupAccountProvidesAdapter extends ProvidesBinding {
  private Binding<AccountManagerUtils> accountManagerUtilsBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvidesBackupAccountProvidesAdapter(SyncDriveModule module) {
    // The false flag leaves it unscoped, so the account is looked up anew on every get rather than
    // cached; injection points must use the backup-account name.
    super("@javax.inject.Named(value=backup-account)/android.accounts.Account", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "providesBackupAccount");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    accountManagerUtilsBinding = (Binding<AccountManagerUtils>) linker.requestBinding("com.minonia.android.vault.sync.AccountManagerUtils", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set dependencies, Set memberDependencies) {
    dependencies.add(accountManagerUtilsBinding);
  }

  @Override
  public final Object get() {
    // Fails if attach has not set the helper binding.
    return module.providesBackupAccount(accountManagerUtilsBinding.get());
  }
}
