/*
 * Registers the singleton ShareResourceListPagingMechanismFactory binding, which
 * SyncDriveModule.provideShareResourceListPagingMechanismFactory builds from the
 * ShareResourceListPagingMechanismFactoryImpl supplied by the graph. attach links that single
 * dependency, getDependencies lists it, and get invokes the module.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.adapters.ShareResourceListPagingMechanismFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A provides adapter for the
 * {@link com.bridato.syncdrive.android.ui.application.SyncDriveModule#provideShareResourceListPagingMechanismFactory(com.bridato.syncdrive.android.ui.adapters.ShareResourceListPagingMechanismFactoryImpl)}
 * method.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideShareResourceListPagingMechanismFactoryProvidesAdapter extends ProvidesBinding {
  private Binding<ShareResourceListPagingMechanismFactoryImpl> shareResourceListPagingMechanismFactoryImplBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideShareResourceListPagingMechanismFactoryProvidesAdapter(SyncDriveModule module) {
    // True marks the binding as a singleton, so every injection shares one factory instance built
    // on the first request.
    super("com.bridato.syncdrive.android.ui.adapters.ShareResourceListPagingMechanismFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideShareResourceListPagingMechanismFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override public final void attach(Linker linker) {
    shareResourceListPagingMechanismFactoryImplBinding = (Binding<ShareResourceListPagingMechanismFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.ShareResourceListPagingMechanismFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    // injectMembersBindings is left untouched because this provider only declares the one
    // dependency it needs to call the module method.
    getBindings.add(shareResourceListPagingMechanismFactoryImplBinding);
  }

  @Override public final Object get() {
    // Requires attach to have completed. The implementation instance comes from its own binding,
    // which decides whether that instance is shared or newly created.
    return module.provideShareResourceListPagingMechanismFactory(shareResourceListPagingMechanismFactoryImplBinding.get());
  }
}
