/*
 * Wires VaultContract.Repository to the VaultContract it needs. attach looks up the contract
 * binding by its fully qualified key, and getDependencies hands that binding back to the linker.
 * get builds a Repository around the resolved contract, so attach must have run first.
 */
package com.minonia.android.vault.sync.dv.provider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates VaultContract.Repository from the VaultContract binding; the true
 * argument marks it as a singleton.
 */
public final class VaultContract$Repository$$InjectAdapter extends Binding<VaultContract.Repository> {
  private Binding<VaultContract> contractBinding;

  public VaultContract$Repository$$InjectAdapter() {
    super("com.minonia.android.vault.sync.dv.provider.VaultContract$Repository", "members/com.minonia.android.vault.sync.dv.provider.VaultContract$Repository", true, VaultContract.Repository.class);
  }

  @Override
  public final void attach(Linker linker) {
    // The requested key must equal the provide key in VaultContract's adapter, or the linker
    // cannot resolve it.
    contractBinding = (Binding<VaultContract>) linker.requestBinding("com.minonia.android.vault.sync.dv.provider.VaultContract", VaultContract.Repository.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contractBinding);
  }

  @Override
  public final VaultContract.Repository get() {
    return new VaultContract.Repository(contractBinding.get());
  }
}
