/*
 * Dagger binding for VaultDatabase, which needs a Context and a Log. attach looks up both bindings
 * by key, and getDependencies reports both. get calls the package-private constructor, which is
 * reachable because this adapter shares its package.
 */
package com.minonia.android.vault.sync.dv.provider;

import android.content.Context;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VaultDatabase$$InjectAdapter extends Binding<VaultDatabase> {
  private Binding<Context> contextBinding;
  private Binding<Log> logBinding;

  public VaultDatabase$$InjectAdapter() {
    super("com.minonia.android.vault.sync.dv.provider.VaultDatabase", "members/com.minonia.android.vault.sync.dv.provider.VaultDatabase", true, VaultDatabase.class);
  }

  @Override
  public final void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", VaultDatabase.class, getClass().getClassLoader());
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", VaultDatabase.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(logBinding);
  }

  @Override
  public final VaultDatabase get() {
    // Arguments follow the constructor order, context then log; both bindings are null until
    // attach has run.
    return new VaultDatabase(contextBinding.get(), logBinding.get());
  }
}
