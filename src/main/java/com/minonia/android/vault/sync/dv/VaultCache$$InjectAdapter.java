/*
 * Dagger binding for VaultCache. attach asks the Linker for one binding per constructor
 * dependency, getDependencies reports those seven bindings for graph checks, and get builds a
 * VaultCache from their current values. attach must run before get or getDependencies, because
 * until then every binding field is null.
 */
package com.minonia.android.vault.sync.dv;

import android.content.ContentResolver;

import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.android.vault.sync.dv.provider.VaultDatabase;
import com.minonia.android.vault.sync.dv.util.UrlUtils;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Calendar;
import java.util.Set;

import javax.inject.Provider;

public final class VaultCache$$InjectAdapter extends Binding {
  private Binding<Log> logBinding;
  private Binding<ContentResolver> contentResolverBinding;
  private Binding<UrlUtils> urlUtilsBinding;
  private Binding<VaultContract.Repository> repositoryContractBinding;
  private Binding<VaultContract.File> fileContractBinding;
  private Binding<Provider<Calendar>> calendarProviderBinding;
  private Binding<VaultDatabase> databaseBinding;

  public VaultCache$$InjectAdapter() {
    // The first key is the provide key and the second is the members-injection key. The false flag
    // leaves the binding unscoped, so each get() call builds a new VaultCache.
    super("com.minonia.android.vault.sync.dv.VaultCache", "members/com.minonia.android.vault.sync.dv.VaultCache", false, VaultCache.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public final void attach(Linker linker) {
    // Each key string names the type exactly as the graph keys it. Every request is made on behalf
    // of VaultCache and resolved with this adapter's class loader.
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", VaultCache.class, getClass().getClassLoader());
    contentResolverBinding = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", VaultCache.class, getClass().getClassLoader());
    urlUtilsBinding = (Binding<UrlUtils>) linker.requestBinding("com.minonia.android.vault.sync.dv.util.UrlUtils", VaultCache.class, getClass().getClassLoader());
    repositoryContractBinding = (Binding<VaultContract.Repository>) linker.requestBinding("com.minonia.android.vault.sync.dv.provider.VaultContract$Repository", VaultCache.class, getClass().getClassLoader());
    fileContractBinding = (Binding<VaultContract.File>) linker.requestBinding("com.minonia.android.vault.sync.dv.provider.VaultContract$File", VaultCache.class, getClass().getClassLoader());
    // A generic dependency is requested by its full parameterized name, so the graph must hold a
    // binding under exactly this key.
    calendarProviderBinding = (Binding<Provider<Calendar>>) linker.requestBinding("javax.inject.Provider<java.util.Calendar>", VaultCache.class, getClass().getClassLoader());
    databaseBinding = (Binding<VaultDatabase>) linker.requestBinding("com.minonia.android.vault.sync.dv.provider.VaultDatabase", VaultCache.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public final void getDependencies(Set get, Set injectMembers) {
    get.add(logBinding);
    get.add(contentResolverBinding);
    get.add(urlUtilsBinding);
    get.add(repositoryContractBinding);
    get.add(fileContractBinding);
    get.add(calendarProviderBinding);
    get.add(databaseBinding);
  }

  @Override
  public final Object get() {
    // Arguments follow the order of the VaultCache constructor's parameters, and must be kept in
    // that order if the constructor changes.
    return new VaultCache(logBinding.get(), contentResolverBinding.get(), urlUtilsBinding.get(), repositoryContractBinding.get(), fileContractBinding.get(), calendarProviderBinding.get(), databaseBinding.get());
  }
}
