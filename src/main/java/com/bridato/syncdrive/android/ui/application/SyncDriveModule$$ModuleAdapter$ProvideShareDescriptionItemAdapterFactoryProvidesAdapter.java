/*
 * Provides ShareDescriptionItemAdapterFactory by handing the graph's
 * ShareDescriptionItemAdapterFactoryImpl to
 * SyncDriveModule.provideShareDescriptionItemAdapterFactory. attach resolves the implementation
 * binding, getDependencies reports it so that a missing binding surfaces during graph validation,
 * and get calls the module.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.adapters.ShareDescriptionItemAdapterFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A provides adapter for the
 * {@link com.bridato.syncdrive.android.ui.application.SyncDriveModule#provideShareDescriptionItemAdapterFactory(com.bridato.syncdrive.android.ui.adapters.ShareDescriptionItemAdapterFactoryImpl)}
 * method.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideShareDescriptionItemAdapterFactoryProvidesAdapter extends ProvidesBinding {
  private Binding<ShareDescriptionItemAdapterFactoryImpl> shareDescriptionItemAdapterFactoryImplBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideShareDescriptionItemAdapterFactoryProvidesAdapter(SyncDriveModule module) {
    // The true flag makes this a singleton binding, so the object graph caches the first value
    // returned by get() and hands the same factory to every injection site.
    super("com.bridato.syncdrive.android.ui.adapters.ShareDescriptionItemAdapterFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideShareDescriptionItemAdapterFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override public final void attach(Linker linker) {
    shareDescriptionItemAdapterFactoryImplBinding = (Binding<ShareDescriptionItemAdapterFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.ShareDescriptionItemAdapterFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(shareDescriptionItemAdapterFactoryImplBinding);
  }

  @Override public final Object get() {
    // Throws NullPointerException if attach has not run, since the binding field is only set
    // there.
    return module.provideShareDescriptionItemAdapterFactory(shareDescriptionItemAdapterFactoryImplBinding.get());
  }
}
