/*
 * Dagger binding that builds VaultContract from a Context. attach resolves the Context binding
 * through the Linker, getDependencies reports it, and get constructs a new VaultContract with the
 * resolved Context. attach must run before get, because contextBinding is null until then.
 */
package com.minonia.android.vault.sync.dv.provider;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VaultContract$$InjectAdapter extends Binding<VaultContract> {
  private Binding<Context> contextBinding;

  public VaultContract$$InjectAdapter() {
    super("com.minonia.android.vault.sync.dv.provider.VaultContract", "members/com.minonia.android.vault.sync.dv.provider.VaultContract", true, VaultContract.class);
  }

  @Override
  public final void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", VaultContract.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
  }

  @Override
  public final VaultContract get() {
    return new VaultContract(contextBinding.get());
  }
}
