/*
 * Exposes the FileDownloadController interface by passing the linked FileDownloadControllerImpl to
 * SyncDriveModule.provideFileDownloadController. attach resolves the implementation,
 * getDependencies reports it, and get calls the module method.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.workers.FileDownloadControllerImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.model.workers.FileDownloadController through SyncDriveModule.provideFileDownloadController.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideFileDownloadControllerProvidesAdapter
  extends ProvidesBinding
{
  private Binding<FileDownloadControllerImpl> impl;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideFileDownloadControllerProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // False makes this binding unscoped. Each injection runs get again, calls the module method
    // anew and asks the implementation binding for a value, which is reused only if that binding
    // is itself a singleton.
    super("com.bridato.syncdrive.android.model.workers.FileDownloadController", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideFileDownloadController");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    impl = (Binding<FileDownloadControllerImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.workers.FileDownloadControllerImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(impl);
  }
  
  @Override
  public final Object get()
  {
    return module.provideFileDownloadController(impl.get());
  }
}
