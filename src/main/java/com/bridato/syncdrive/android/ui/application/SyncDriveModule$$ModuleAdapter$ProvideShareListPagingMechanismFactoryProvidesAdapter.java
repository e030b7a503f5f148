/*
 * Supplies ShareListPagingMechanismFactory from
 * SyncDriveModule.provideShareListPagingMechanismFactory, whose single argument is the
 * ShareListPagingMechanismFactoryImpl resolved through the linker. attach must run before
 * getDependencies and get, because both read the binding field it assigns.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.adapters.ShareListPagingMechanismFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A provides adapter for the
 * {@link com.bridato.syncdrive.android.ui.application.SyncDriveModule#provideShareListPagingMechanismFactory(com.bridato.syncdrive.android.ui.adapters.ShareListPagingMechanismFactoryImpl)}
 * method.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideShareListPagingMechanismFactoryProvidesAdapter extends ProvidesBinding {
  private Binding<ShareListPagingMechanismFactoryImpl> shareListPagingMechanismFactoryImplBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideShareListPagingMechanismFactoryProvidesAdapter(SyncDriveModule module) {
    // Singleton, so later lookups reuse the first factory the module created instead of calling
    // provideShareListPagingMechanismFactory again.
    super("com.bridato.syncdrive.android.ui.adapters.ShareListPagingMechanismFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideShareListPagingMechanismFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override public final void attach(Linker linker) {
    shareListPagingMechanismFactoryImplBinding = (Binding<ShareListPagingMechanismFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.ShareListPagingMechanismFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Adding the binding here lets graph validation report a missing
    // ShareListPagingMechanismFactoryImpl binding before anything is injected.
    getBindings.add(shareListPagingMechanismFactoryImplBinding);
  }

  @Override public final Object get() {
    return module.provideShareListPagingMechanismFactory(shareListPagingMechanismFactoryImplBinding.get());
  }
}
