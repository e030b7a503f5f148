/*
 * Binds the UserEndPoint interface key to SyncDriveModule.provideUserEndPoint and feeds that
 * method a UserEndPointImpl. Dagger's linker calls attach to resolve the implementation binding,
 * and getDependencies reports that binding for graph validation. Each get call passes the resolved
 * instance to the module.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.UserEndPointImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/** Dagger binding for {@link SyncDriveModule#provideUserEndPoint}. */
public final class SyncDriveModule$$ModuleAdapter$ProvideUserEndPointProvidesAdapter extends ProvidesBinding {
  private Binding<UserEndPointImpl> userEndPointImplBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideUserEndPointProvidesAdapter(SyncDriveModule module) {
    // The false flag marks the binding as not singleton, so the graph does not cache the endpoint.
    super("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.UserEndPoint", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideUserEndPoint");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    userEndPointImplBinding = (Binding<UserEndPointImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.UserEndPointImpl", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set dependencies, Set memberDependencies) {
    dependencies.add(userEndPointImplBinding);
  }

  @Override
  public final Object get() {
    // Depends on attach having run first, because the binding field is only assigned there.
    return module.provideUserEndPoint(userEndPointImplBinding.get());
  }
}
