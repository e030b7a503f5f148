/*
 * Builds and injects VaultProvider instances for Dagger 1. attach resolves one binding per
 * injected field through the Linker, and getDependencies reports them. injectMembers copies each
 * binding's value into the provider's fields, then lets the InjectedContentProvider members
 * binding inject the superclass fields. get makes a provider with its no-argument constructor and
 * injects it. attach must run before injectMembers or get, because the binding fields stay null
 * until then.
 */
package com.minonia.android.vault.sync.dv.provider;

import android.content.ContentResolver;
import android.content.UriMatcher;

import com.minonia.android.dagger.tools.InjectedContentProvider;
import com.minonia.android.vault.sync.dv.util.SelectionBuilder;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class VaultProvider$$InjectAdapter extends Binding<VaultProvider>
{
    private Binding<VaultDatabase> databaseHelperBinding;
    private Binding<VaultContract> vaultContractBinding;
    private Binding<VaultContract.Repository> repositoryContractBinding;
    private Binding<VaultContract.File> fileContractBinding;
    private Binding<UriMatcher> uriMatcherBinding;
    private Binding<Provider<SelectionBuilder>> selectionBuilderProviderBinding;
    private Binding<ContentResolver> contentResolverBinding;
    private Binding<Log> logBinding;
    private Binding<InjectedContentProvider> injectedContentProviderBinding;
  
    public VaultProvider$$InjectAdapter()
    {
      // The first key is the provide key and the members/ key is the injection key. false marks
      // the binding as not a singleton, so each get call builds a new VaultProvider.
      // VaultProvider.class is recorded as the class that requires it.
      super("com.minonia.android.vault.sync.dv.provider.VaultProvider", "members/com.minonia.android.vault.sync.dv.provider.VaultProvider",
        false, VaultProvider.class);
    }
  
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
      databaseHelperBinding = (Binding<VaultDatabase>) linker.requestBinding(
        "com.minonia.android.vault.sync.dv.provider.VaultDatabase", VaultProvider.class,
        getClass().getClassLoader());
      vaultContractBinding = (Binding<VaultContract>) linker.requestBinding(
        "com.minonia.android.vault.sync.dv.provider.VaultContract", VaultProvider.class,
        getClass().getClassLoader());
      repositoryContractBinding = (Binding<VaultContract.Repository>) linker.requestBinding(
        "com.minonia.android.vault.sync.dv.provider.VaultContract$Repository", VaultProvider.class,
        getClass().getClassLoader());
      fileContractBinding = (Binding<VaultContract.File>) linker.requestBinding(
        "com.minonia.android.vault.sync.dv.provider.VaultContract$File", VaultProvider.class,
        getClass().getClassLoader());
      uriMatcherBinding = (Binding<UriMatcher>) linker.requestBinding(
        "android.content.UriMatcher", VaultProvider.class, getClass().getClassLoader());
      // The key names the Provider type itself, so the field receives a Provider from which
      // SelectionBuilder instances are obtained later, not a single builder fixed at injection
      // time.
      selectionBuilderProviderBinding = (Binding<Provider<SelectionBuilder>>) linker.requestBinding(
        "javax.inject.Provider<com.minonia.android.vault.sync.dv.util.SelectionBuilder>", VaultProvider.class,
        getClass().getClassLoader());
      contentResolverBinding = (Binding<ContentResolver>) linker.requestBinding(
        "android.content.ContentResolver", VaultProvider.class, getClass().getClassLoader());
      logBinding = (Binding<Log>) linker.requestBinding(
        "com.minonia.util.Log", VaultProvider.class, getClass().getClassLoader());
      // The members/ prefix requests the superclass's members-injection binding, not a provider of
      // it, so injectMembers can fill InjectedContentProvider's own fields on the same object.
      // Unlike the other requests, this one passes two extra boolean arguments, false and true.
      injectedContentProviderBinding = (Binding<InjectedContentProvider>) linker.requestBinding(
        "members/com.minonia.android.dagger.tools.InjectedContentProvider", VaultProvider.class,
        getClass().getClassLoader(), false, true);
    }
  
    /**
     * Every binding goes into the members set and none into the get set. The provider is built
     * with a no-argument constructor, so all of its dependencies reach it through field injection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
      injectMembersBindings.add(databaseHelperBinding);
      injectMembersBindings.add(vaultContractBinding);
      injectMembersBindings.add(repositoryContractBinding);
      injectMembersBindings.add(fileContractBinding);
      injectMembersBindings.add(uriMatcherBinding);
      injectMembersBindings.add(selectionBuilderProviderBinding);
      injectMembersBindings.add(contentResolverBinding);
      injectMembersBindings.add(logBinding);
      injectMembersBindings.add(injectedContentProviderBinding);
    }
  
    /**
     * Fields are assigned directly from each binding's get, so these fields of VaultProvider must
     * stay visible from this package. The superclass injection runs last.
     */
    @Override
    public void injectMembers(VaultProvider object)
    {
      object.mDatabaseHelper = databaseHelperBinding.get();
      object.mVaultContract = vaultContractBinding.get();
      object.mVaultContractRepository = repositoryContractBinding.get();
      object.mVaultContractFile = fileContractBinding.get();
      object.mUriMatcher = uriMatcherBinding.get();
      object.mSelectionBuilderProvider = selectionBuilderProviderBinding.get();
      object.mContentResolver = contentResolverBinding.get();
      object.mLog = logBinding.get();
      injectedContentProviderBinding.injectMembers(object);
    }
  
    @Override
    public VaultProvider get()
    {
      VaultProvider result = new VaultProvider();
      injectMembers(result);
      return result;
    }
}
