/*
 * Binds NabServiceFactory to the result of SyncDriveModule.provideSyncManagerFactory, which
 * receives a Provider of NabServiceFactoryImpl rather than an instance. The linker resolves the
 * Provider key in attach, and get passes that Provider to the module, which then decides when, and
 * how often, to build an implementation.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.syncdrive.android.nab.NabServiceFactory;
import com.minonia.syncdrive.android.nab.vox.NabServiceFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public  final class SyncDriveModule$$ModuleAdapter$ProvideSyncManagerFactoryProvidesAdapter extends ProvidesBinding<NabServiceFactory>
{
  private final SyncDriveModule module;
  private Binding<Provider<NabServiceFactoryImpl>> nabServiceFactoryProvider;

  public SyncDriveModule$$ModuleAdapter$ProvideSyncManagerFactoryProvidesAdapter(SyncDriveModule module)
  {
    super("com.minonia.syncdrive.android.nab.NabServiceFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideSyncManagerFactory");
    this.module = module;
    setLibrary(false);
  }

  public void attach(Linker linker)
  {
    // The key wraps the implementation type in javax.inject.Provider, so the binding returned
    // yields a Provider, not an NabServiceFactoryImpl.
    this.nabServiceFactoryProvider = ((Binding)linker.requestBinding("javax.inject.Provider<com.minonia.syncdrive.android.nab.vox.NabServiceFactoryImpl>", SyncDriveModule.class, getClass().getClassLoader()));
  }

  public void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(this.nabServiceFactoryProvider);
  }

  public NabServiceFactory get()
  {
    return this.module.provideSyncManagerFactory((Provider)this.nabServiceFactoryProvider.get());
  }
}
