/*
 * Binds the HashtableWrapper key by giving the module's provideHashtableWrapper a Provider of
 * HashtableWrapperImpl. Requesting the Provider type, not the implementation, lets the module
 * method obtain implementations lazily or more than once, while the wrapper it returns is cached
 * as a singleton for the graph. As with the other adapters, attach must precede get.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.HashtableWrapperImpl;
import javax.inject.Provider;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.model.util.HashtableWrapper through SyncDriveModule.provideHashtableWrapper.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideHashtableWrapperProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Provider<HashtableWrapperImpl>> provider;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideHashtableWrapperProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.model.util.HashtableWrapper", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideHashtableWrapper");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    provider = (Binding<Provider<HashtableWrapperImpl>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.HashtableWrapperImpl>", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(provider);
  }
  
  @Override
  public final Object get()
  {
    // provider.get() here yields the Provider object itself, not a HashtableWrapperImpl; the
    // module decides when to call it.
    return module.provideHashtableWrapper(provider.get());
  }
}
