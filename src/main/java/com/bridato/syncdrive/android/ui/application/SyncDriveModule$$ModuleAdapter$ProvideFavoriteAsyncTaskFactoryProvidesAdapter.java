/*
 * Supplies FavoriteAsyncTaskFactory as a singleton, built by
 * SyncDriveModule.provideFavoriteAsyncTaskFactory from the linked FavoriteAsyncTaskFactoryImpl.
 * Callers inject the interface key; the Impl key is only what this adapter itself asks the linker
 * for.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.FavoriteAsyncTaskFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideFavoriteAsyncTaskFactoryProvidesAdapter extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<FavoriteAsyncTaskFactoryImpl> favoriteAsyncTaskFactoryImpl;

  public SyncDriveModule$$ModuleAdapter$ProvideFavoriteAsyncTaskFactoryProvidesAdapter(SyncDriveModule module)
  {
    super("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.FavoriteAsyncTaskFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideFavoriteAsyncTaskFactory");
    this.module = module;
    // Marks the binding as not coming from a library module, so the graph's unused-binding check
    // does not exempt it.
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    this.favoriteAsyncTaskFactoryImpl = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.FavoriteAsyncTaskFactoryImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(this.favoriteAsyncTaskFactoryImpl);
  }

  @Override
  public final Object get()
  {
    // Throws NullPointerException if called before attach, since favoriteAsyncTaskFactoryImpl is
    // assigned only there.
    return this.module.provideFavoriteAsyncTaskFactory(this.favoriteAsyncTaskFactoryImpl.get());
  }
}
