/*
 * Wires VaultContract.File to its single dependency. attach first obtains the VaultContract
 * binding from the linker, and getDependencies hands it back to the linker. get passes the
 * resolved contract to the File constructor.
 */
package com.minonia.android.vault.sync.dv.provider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates VaultContract.File from the VaultContract binding; the true argument
 * marks it as a singleton.
 */
public final class VaultContract$File$$InjectAdapter extends Binding<VaultContract.File> {
  private Binding<VaultContract> contractBinding;

  public VaultContract$File$$InjectAdapter() {
    super("com.minonia.android.vault.sync.dv.provider.VaultContract$File", "members/com.minonia.android.vault.sync.dv.provider.VaultContract$File", true, VaultContract.File.class);
  }

  @Override
  public final void attach(Linker linker) {
    // The key is VaultContract's fully qualified name, which matches the key VaultContract's own
    // adapter registers; File is named as the type that requires it.
    contractBinding = (Binding<VaultContract>) linker.requestBinding("com.minonia.android.vault.sync.dv.provider.VaultContract", VaultContract.File.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contractBinding);
  }

  @Override
  public final VaultContract.File get() {
    return new VaultContract.File(contractBinding.get());
  }
}
