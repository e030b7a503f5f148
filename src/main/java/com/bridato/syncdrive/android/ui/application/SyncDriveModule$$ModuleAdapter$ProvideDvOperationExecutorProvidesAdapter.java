/*
 * Binds DvOperationExecutor to the result of SyncDriveModule.provideDvOperationExecutor, which
 * receives the DvOperationExecutorImpl that the linker resolves. The bound key is the interface
 * name while the dependency is the concrete class, so that class needs a binding of its own, such
 * as an injectable constructor, or linking fails.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.sync.dv.DvOperationExecutorImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDvOperationExecutorProvidesAdapter extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<DvOperationExecutorImpl> dvOperationExecutorImpl;

  public SyncDriveModule$$ModuleAdapter$ProvideDvOperationExecutorProvidesAdapter(SyncDriveModule module)
  {
    super("com.minonia.android.vault.sync.dv.DvOperationExecutor", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDvOperationExecutor");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    // requestBinding may return a binding that is not yet linked; the linker completes it before
    // get runs.
    this.dvOperationExecutorImpl = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.dv.DvOperationExecutorImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(this.dvOperationExecutorImpl);
  }

  @Override
  public final Object get()
  {
    return this.module.provideDvOperationExecutor(this.dvOperationExecutorImpl.get());
  }
}
