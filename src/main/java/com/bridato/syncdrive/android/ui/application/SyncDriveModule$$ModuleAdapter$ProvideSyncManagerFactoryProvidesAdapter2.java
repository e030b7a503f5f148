/*
 * Supplies INabParameter from the provideSyncManagerFactory overload that takes a Client. It
 * shares a method name with the NabServiceFactory binding but is keyed by a different type. Client
 * is requested in attach, reported in getDependencies and read in get.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.Client;
import com.minonia.syncdrive.android.nab.INabParameter;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public  final class SyncDriveModule$$ModuleAdapter$ProvideSyncManagerFactoryProvidesAdapter2 extends ProvidesBinding<INabParameter>
{
  private final SyncDriveModule module;
  private Binding<Client> client;

  public SyncDriveModule$$ModuleAdapter$ProvideSyncManagerFactoryProvidesAdapter2(SyncDriveModule module)
  {
    // The method name passed here is the overload's shared name, so this INabParameter binding is
    // described as provideSyncManagerFactory.
    super("com.minonia.syncdrive.android.nab.INabParameter", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideSyncManagerFactory");
    this.module = module;
    setLibrary(false);
  }

  public void attach(Linker linker)
  {
    this.client = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.configuration.Client", SyncDriveModule.class, getClass().getClassLoader()));
  }

  public void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(this.client);
  }

  public INabParameter get()
  {
    return this.module.provideSyncManagerFactory((Client)this.client.get());
  }
}
