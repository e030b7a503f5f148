/*
 * Exposes FileController as a singleton built by SyncDriveModule.provideFileController from the
 * linked FileControllerImpl. attach fills the dependency field, getDependencies reports it and get
 * uses it, so get depends on attach having run first.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.workers.FileControllerImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideFileControllerProvidesAdapter extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<FileControllerImpl> fileControllerImpl;

  public SyncDriveModule$$ModuleAdapter$ProvideFileControllerProvidesAdapter(SyncDriveModule module)
  {
    super("com.bridato.syncdrive.android.model.workers.FileController", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideFileController");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    this.fileControllerImpl = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.workers.FileControllerImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(this.fileControllerImpl);
  }

  @Override
  public final Object get()
  {
    // The module method runs on each call of get; reuse of one FileController comes from Dagger's
    // singleton handling, not from this method.
    return this.module.provideFileController(this.fileControllerImpl.get());
  }
}
