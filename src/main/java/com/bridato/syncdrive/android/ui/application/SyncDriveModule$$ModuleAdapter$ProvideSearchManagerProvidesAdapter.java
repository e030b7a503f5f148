/*
 * Registers SyncDriveModule.provideSearchManager(SearchManagerImpl) with the Dagger 1 object graph
 * as the binding for SearchManager qualified @Named("non-sync"). attach looks up the
 * SearchManagerImpl binding, getDependencies reports it for graph validation, and get passes the
 * resolved instance to the module method. attach must run before the other two, since both read
 * the field it assigns.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.SearchManagerImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A provides adapter for the
 * {@link com.bridato.syncdrive.android.ui.application.SyncDriveModule#provideSearchManager(com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.SearchManagerImpl)}
 * method.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideSearchManagerProvidesAdapter extends ProvidesBinding {
  private Binding<SearchManagerImpl> searchManagerImplBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideSearchManagerProvidesAdapter(SyncDriveModule module) {
    // The qualifier in the key keeps this binding apart from the "sync" SearchManager binding in
    // the companion adapter. The false flag makes it unscoped, so each get() calls the module
    // again.
    super("@javax.inject.Named(value=non-sync)/com.bridato.syncdrive.android.model.datalayer.api.dv.user.SearchManager", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideSearchManager");
    this.module = module;
    setLibrary(false);
  }

  @Override public final void attach(Linker linker) {
    searchManagerImplBinding = (Binding<SearchManagerImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.SearchManagerImpl", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(searchManagerImplBinding);
  }

  @Override public final Object get() {
    return module.provideSearchManager(searchManagerImplBinding.get());
  }
}
