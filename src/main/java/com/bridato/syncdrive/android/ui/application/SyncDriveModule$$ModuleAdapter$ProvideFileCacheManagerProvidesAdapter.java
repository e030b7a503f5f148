/*
 * Binds FileCacheManager as a singleton to what SyncDriveModule.provideFileCacheManager returns
 * for the linked FileCacheManagerImpl, so every injection of the FileCacheManager key in the graph
 * shares one result.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.manager.FileCacheManagerImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideFileCacheManagerProvidesAdapter extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<FileCacheManagerImpl> fileCacheManagerImpl;

  public SyncDriveModule$$ModuleAdapter$ProvideFileCacheManagerProvidesAdapter(SyncDriveModule module)
  {
    super("com.bridato.syncdrive.android.model.manager.FileCacheManager", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideFileCacheManager");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    // The Impl key has no qualifier; if nothing in the graph can supply FileCacheManagerImpl,
    // linking fails and names SyncDriveModule as the requester.
    this.fileCacheManagerImpl = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.manager.FileCacheManagerImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(this.fileCacheManagerImpl);
  }

  @Override
  public final Object get()
  {
    return this.module.provideFileCacheManager(this.fileCacheManagerImpl.get());
  }
}
