/*
 * Provides ShareSlidesViewAdapterFactory through
 * SyncDriveModule.provideShareSlidesViewAdapterFactory, which receives a
 * ShareSlidesViewAdapterFactoryImpl from the graph. The linker first calls attach to resolve the
 * dependency, getDependencies exposes it to validation, and get creates the value.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.adapters.ShareSlidesViewAdapterFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A provides adapter for the
 * {@link com.bridato.syncdrive.android.ui.application.SyncDriveModule#provideShareSlidesViewAdapterFactory(com.bridato.syncdrive.android.ui.adapters.ShareSlidesViewAdapterFactoryImpl)}
 * method.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideShareSlidesViewAdapterFactoryProvidesAdapter extends ProvidesBinding {
  private Binding<ShareSlidesViewAdapterFactoryImpl> shareSlidesViewAdapterFactoryImplBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideShareSlidesViewAdapterFactoryProvidesAdapter(SyncDriveModule module) {
    // Singleton, so the factory returned on the first get() is reused for every later injection.
    super("com.bridato.syncdrive.android.ui.adapters.ShareSlidesViewAdapterFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideShareSlidesViewAdapterFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override public final void attach(Linker linker) {
    shareSlidesViewAdapterFactoryImplBinding = (Binding<ShareSlidesViewAdapterFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.ShareSlidesViewAdapterFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(shareSlidesViewAdapterFactoryImplBinding);
  }

  @Override public final Object get() {
    // Delegates entirely to the module. The adapter adds no caching of its own and leaves that to
    // the singleton flag passed to super.
    return module.provideShareSlidesViewAdapterFactory(shareSlidesViewAdapterFactoryImplBinding.get());
  }
}
