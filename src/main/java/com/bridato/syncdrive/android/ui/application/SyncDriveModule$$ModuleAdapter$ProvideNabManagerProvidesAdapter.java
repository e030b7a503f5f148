/*
 * Builds the NabManager singleton through SyncDriveModule.provideNabManager from six graph
 * dependencies: Context, Log, NabServiceFactory, AuthenticationManager, BatteryState and
 * INabParameter. attach asks the Linker for each one, and getDependencies hands all six to Dagger
 * so the graph can be validated and linked. get then resolves them and calls the module method
 * once, after which the result is cached. A missing dependency is reported as required by
 * SyncDriveModule.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;

import com.bridato.syncdrive.android.model.util.listeners.BatteryState;
import com.minonia.auth.AuthenticationManager;
import com.minonia.syncdrive.android.nab.INabParameter;
import com.minonia.syncdrive.android.nab.NabServiceFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideNabManagerProvidesAdapter
  extends ProvidesBinding
{
  /**
   * Each Binding field here is null until attach runs.
   */
  private Binding<AuthenticationManager> authenticationManager;
  private Binding<BatteryState> batteryState;
  private Binding<Context> context;
  private Binding<Log> log;
  private Binding<INabParameter> nabParameter;
  private Binding<NabServiceFactory> nabServiceFactory;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideNabManagerProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.minonia.syncdrive.android.nab.NabManager", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideNabManager");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", SyncDriveModule.class, getClass().getClassLoader());
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
    nabServiceFactory = (Binding<NabServiceFactory>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabServiceFactory", SyncDriveModule.class, getClass().getClassLoader());
    authenticationManager = (Binding<AuthenticationManager>) linker.requestBinding("com.minonia.auth.AuthenticationManager", SyncDriveModule.class, getClass().getClassLoader());
    batteryState = (Binding<BatteryState>) linker.requestBinding("com.bridato.syncdrive.android.model.util.listeners.BatteryState", SyncDriveModule.class, getClass().getClassLoader());
    nabParameter = (Binding<INabParameter>) linker.requestBinding("com.minonia.syncdrive.android.nab.INabParameter", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(context);
    getBindings.add(log);
    getBindings.add(nabServiceFactory);
    getBindings.add(authenticationManager);
    getBindings.add(batteryState);
    // Adding a parameter to provideNabManager means updating three places together: a field set in
    // attach, an entry here, and an argument in get.
    getBindings.add(nabParameter);
  }
  
  @Override
  public final Object get()
  {
    // Arguments are passed in provideNabManager's parameter order, each taken from its resolved
    // binding at the moment of the call.
    return module.provideNabManager(context.get(), log.get(), nabServiceFactory.get(), authenticationManager.get(), batteryState.get(), nabParameter.get());
  }
}
