/*
 * Binds UpdateItemInfoActionFactory to the result of
 * SyncDriveModule.provideUpdateItemInfoActionFactory, fed with an UpdateItemInfoActionFactoryImpl
 * drawn from the graph. attach looks up the Impl binding, and getDependencies reports it for graph
 * validation. get resolves it and calls the module; the binding field is null until attach runs.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideUpdateItemInfoActionFactoryProvidesAdapter extends ProvidesBinding<UpdateItemInfoActionFactory>
{
  private final SyncDriveModule module;
  /**
   * Keyed by the Impl class, so linking fails unless the graph can supply that class.
   */
  private Binding<UpdateItemInfoActionFactoryImpl> updateItemInfoActionFactoryBinding;

  public SyncDriveModule$$ModuleAdapter$ProvideUpdateItemInfoActionFactoryProvidesAdapter(SyncDriveModule module)
  {
    super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideUpdateItemInfoActionFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker)
  {
    this.updateItemInfoActionFactoryBinding = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactoryImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(this.updateItemInfoActionFactoryBinding);
  }

  @Override
  public final UpdateItemInfoActionFactory get()
  {
    // Passes the resolved Impl instance; whether each call gets a fresh one depends on the Impl
    // binding, not on this adapter.
    return this.module.provideUpdateItemInfoActionFactory(this.updateItemInfoActionFactoryBinding.get());
  }
}
