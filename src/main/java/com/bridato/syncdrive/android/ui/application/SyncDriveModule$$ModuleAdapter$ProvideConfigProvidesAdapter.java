/*
 * Provides the Config object by calling SyncDriveModule.provideConfig with the linked Log. attach
 * resolves the log before get can use it.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.configs.Config through SyncDriveModule.provideConfig.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideConfigProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Log> log;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideConfigProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // Unlike most adapters here, this one is not a singleton, so every injection of Config calls
    // provideConfig again and receives whatever that call returns.
    super("com.minonia.configs.Config", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideConfig");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(log);
  }
  
  @Override
  public final Object get()
  {
    return module.provideConfig(log.get());
  }
}
