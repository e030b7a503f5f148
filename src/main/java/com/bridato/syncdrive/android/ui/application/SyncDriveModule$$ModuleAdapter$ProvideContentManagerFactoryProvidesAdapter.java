/*
 * Maps the ContentManagerFactory interface key to ContentManagerFactoryImpl by passing the linked
 * implementation to SyncDriveModule.provideContentManagerFactory. attach resolves the
 * implementation's own key and getDependencies reports it. get returns what the module method
 * makes of it.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.ContentManagerFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.model.datalayer.api.dv.user.ContentManagerFactory through SyncDriveModule.provideContentManagerFactory.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideContentManagerFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<ContentManagerFactoryImpl> impl;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideContentManagerFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // Singleton flag, so the interface key yields one shared factory.
    super("com.bridato.syncdrive.android.model.datalayer.api.dv.user.ContentManagerFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideContentManagerFactory");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // This requests the concrete class key, so the graph also needs a binding for
    // ContentManagerFactoryImpl itself, separate from the interface key this adapter registers.
    impl = (Binding<ContentManagerFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.api.dv.user.ContentManagerFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(impl);
  }
  
  @Override
  public final Object get()
  {
    return module.provideContentManagerFactory(impl.get());
  }
}
