/*
 * Maps the SyncUtilsTaskFactory interface onto SyncDriveModule.provideSyncUtilsTaskFactory, which
 * is given the concrete SyncUtilsTaskFactoryImpl built by the graph. attach obtains the
 * implementation binding and must precede get, getDependencies exposes it for validation, and get
 * uses it to call the module.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.sync.SyncUtilsTaskFactory;
import com.bridato.syncdrive.android.model.util.sync.SyncUtilsTaskFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public  final class SyncDriveModule$$ModuleAdapter$ProvideSyncUtilsTaskFactoryProvidesAdapter extends ProvidesBinding<SyncUtilsTaskFactory>
{
  private final SyncDriveModule module;
  private Binding<SyncUtilsTaskFactoryImpl> syncUtilsTaskFactoryImpl;

  public SyncDriveModule$$ModuleAdapter$ProvideSyncUtilsTaskFactoryProvidesAdapter(SyncDriveModule module)
  {
    // Marked singleton, so the implementation is fetched and the module called once, with the
    // result shared by later injections.
    super("com.bridato.syncdrive.android.model.util.sync.SyncUtilsTaskFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideSyncUtilsTaskFactory");
    this.module = module;
    setLibrary(false);
  }

  public void attach(Linker linker)
  {
    this.syncUtilsTaskFactoryImpl = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncUtilsTaskFactoryImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  public void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(this.syncUtilsTaskFactoryImpl);
  }

  public SyncUtilsTaskFactory get()
  {
    return this.module.provideSyncUtilsTaskFactory((SyncUtilsTaskFactoryImpl)this.syncUtilsTaskFactoryImpl.get());
  }
}
