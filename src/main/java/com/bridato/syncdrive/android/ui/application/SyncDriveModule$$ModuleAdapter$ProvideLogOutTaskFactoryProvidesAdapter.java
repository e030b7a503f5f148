/*
 * Binds the LogOutTaskFactory key to a singleton that SyncDriveModule.provideLogOutTaskFactory
 * builds from a LogOutTaskFactoryImpl. Dagger calls attach to look up that dependency, then
 * getDependencies to report it for graph checks, then get to build the value. attach has to run
 * before get, because get reads the binding that attach stores.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideLogOutTaskFactoryProvidesAdapter
  extends ProvidesBinding
{
  /**
   * Set only in attach, and null until then.
   */
  private Binding<LogOutTaskFactoryImpl> logOutTaskFactoryImpl;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideLogOutTaskFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.ui.util.LogOutTaskFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideLogOutTaskFactory");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    logOutTaskFactoryImpl = (Binding<LogOutTaskFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(logOutTaskFactoryImpl);
  }
  
  @Override
  public final Object get()
  {
    // Dagger wraps singleton bindings in a caching layer, so the module method runs at most once
    // per graph.
    return module.provideLogOutTaskFactory(logOutTaskFactoryImpl.get());
  }
}
