/*
 * Exposes the module's provideShareDataEndPoint as the unqualified binding for ShareDataEndPoint,
 * feeding it the ShareDataEndPointImpl obtained from the graph. attach links the one dependency,
 * getDependencies lists it, and get builds the value.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareDataEndPointImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A provides adapter for the
 * {@link com.bridato.syncdrive.android.ui.application.SyncDriveModule#provideShareDataEndPoint(com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareDataEndPointImpl)}
 * method.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideShareDataEndPointProvidesAdapter extends ProvidesBinding {
  private Binding<ShareDataEndPointImpl> shareDataEndPointImplBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideShareDataEndPointProvidesAdapter(SyncDriveModule module) {
    // The key is the ShareDataEndPoint interface while the dependency is keyed by the concrete
    // ShareDataEndPointImpl, so the implementation must itself be bound in the graph. Being
    // unscoped, the provider runs on each lookup.
    super("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.ShareDataEndPoint", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideShareDataEndPoint");
    this.module = module;
    setLibrary(false);
  }

  @Override public final void attach(Linker linker) {
    shareDataEndPointImplBinding = (Binding<ShareDataEndPointImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareDataEndPointImpl", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(shareDataEndPointImplBinding);
  }

  @Override public final Object get() {
    return module.provideShareDataEndPoint(shareDataEndPointImplBinding.get());
  }
}
