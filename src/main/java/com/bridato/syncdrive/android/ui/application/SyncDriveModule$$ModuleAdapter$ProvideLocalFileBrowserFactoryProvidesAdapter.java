/*
 * Lets the Dagger linker answer requests for the key LocalFileBrowserFactory by calling
 * SyncDriveModule.provideLocalFileBrowserFactory with a LocalFileBrowserFactoryImpl. attach must
 * run before get: it fills impl with the implementation's binding. getDependencies reports that
 * binding to the linker, and get asks it for an instance.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalFileBrowserFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalFileBrowserFactory through SyncDriveModule.provideLocalFileBrowserFactory.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideLocalFileBrowserFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<LocalFileBrowserFactoryImpl> impl;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideLocalFileBrowserFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // The key string names the impl package, so an injection point has to ask for the type under
    // exactly that name for this binding to match; true marks it singleton.
    super("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalFileBrowserFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideLocalFileBrowserFactory");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    impl = (Binding<LocalFileBrowserFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalFileBrowserFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(impl);
  }
  
  @Override
  public final Object get()
  {
    return module.provideLocalFileBrowserFactory(impl.get());
  }
}
