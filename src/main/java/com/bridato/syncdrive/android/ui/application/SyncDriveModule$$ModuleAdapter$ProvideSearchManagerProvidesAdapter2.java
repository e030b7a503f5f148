/*
 * Binds SearchManager qualified @Named("sync") to the provideSearchManager overload that takes a
 * SearchManagerSyncImpl. attach resolves that dependency, getDependencies exposes it to the
 * graph's validation, and get forwards the resolved instance to the module.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.sync.dv.SearchManagerSyncImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A provides adapter for the
 * {@link com.bridato.syncdrive.android.ui.application.SyncDriveModule#provideSearchManager(com.bridato.syncdrive.android.model.util.sync.dv.SearchManagerSyncImpl)}
 * method.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideSearchManagerProvidesAdapter2 extends ProvidesBinding {
  private Binding<SearchManagerSyncImpl> searchManagerSyncImplBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideSearchManagerProvidesAdapter2(SyncDriveModule module) {
    // Not a singleton, so every injection of the sync SearchManager runs the provider again with
    // whatever searchManagerSyncImplBinding.get() yields at that moment.
    super("@javax.inject.Named(value=sync)/com.bridato.syncdrive.android.model.datalayer.api.dv.user.SearchManager", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideSearchManager");
    this.module = module;
    setLibrary(false);
  }

  @Override public final void attach(Linker linker) {
    searchManagerSyncImplBinding = (Binding<SearchManagerSyncImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.dv.SearchManagerSyncImpl", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(searchManagerSyncImplBinding);
  }

  @Override public final Object get() {
    return module.provideSearchManager(searchManagerSyncImplBinding.get());
  }
}
