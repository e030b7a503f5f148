/*
 * Lets the Dagger linker answer requests for LocalDataEndPoint by passing a LocalDataEndPointImpl
 * through SyncDriveModule.provideLocalDataEndPoint. attach looks up the implementation's binding
 * and keeps it in impl. getDependencies reports that binding so the linker links it too. get then
 * asks that binding for an instance and returns whatever the module method makes of it.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalDataEndPointImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint through SyncDriveModule.provideLocalDataEndPoint.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideLocalDataEndPointProvidesAdapter
  extends ProvidesBinding
{
  private Binding<LocalDataEndPointImpl> impl;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideLocalDataEndPointProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideLocalDataEndPoint");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    impl = (Binding<LocalDataEndPointImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalDataEndPointImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(impl);
  }
  
  @Override
  public final Object get()
  {
    // impl is null until attach runs, so calling get first ends in a NullPointerException.
    return module.provideLocalDataEndPoint(impl.get());
  }
}
