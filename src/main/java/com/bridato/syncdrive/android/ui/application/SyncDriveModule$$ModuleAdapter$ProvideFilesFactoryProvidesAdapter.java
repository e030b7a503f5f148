/*
 * Satisfies the FilesFactory interface key with whatever the module's provideFilesFactory returns
 * when given the graph's FilesFactoryImpl. attach resolves the implementation's binding through
 * the linker, getDependencies lists it so the graph can be validated, and get performs the call.
 * The singleton flag means the returned factory is created once and shared.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.views.FilesFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.ui.gui.views.FilesFactory through SyncDriveModule.provideFilesFactory.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideFilesFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<FilesFactoryImpl> impl;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideFilesFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.ui.gui.views.FilesFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideFilesFactory");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    impl = (Binding<FilesFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.views.FilesFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(impl);
  }
  
  @Override
  public final Object get()
  {
    // The FilesFactoryImpl instance comes from its own binding, so its scope is decided there, not
    // by this adapter.
    return module.provideFilesFactory(impl.get());
  }
}
