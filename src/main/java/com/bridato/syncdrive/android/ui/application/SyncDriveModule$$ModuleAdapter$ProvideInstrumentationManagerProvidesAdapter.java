/*
 * Builds the InstrumentationManager singleton by calling the module's
 * provideInstrumentationManager with six dependencies: a logger, a lab configuration helper,
 * Android Resources, an authentication manager, authentication storage and the Android Context.
 * Each dependency is requested from the linker in attach, reported for graph validation in
 * getDependencies and read in get, so all three lists must stay aligned with the module method's
 * parameters. Because the binding is declared singleton, the six dependencies are read only when
 * the manager is first built.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.LabConfigHelper;
import com.minonia.auth.AuthenticationManager;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.model.analytics.InstrumentationManager through SyncDriveModule.provideInstrumentationManager.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideInstrumentationManagerProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Log> log;
  private Binding<LabConfigHelper> labConfigHelper;
  private Binding<Resources> resources;
  private Binding<AuthenticationManager> authenticationManager;
  private Binding<AuthenticationStorage> authenticationStorage;
  /**
   * Context comes last here and in the module call; keep the get argument order in step with
   * provideInstrumentationManager's parameter list.
   */
  private Binding<Context> context;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideInstrumentationManagerProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // The key names the model.analytics package while this adapter lives in ui.application;
    // injection points must request that exact type.
    super("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideInstrumentationManager");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
    labConfigHelper = (Binding<LabConfigHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.LabConfigHelper", SyncDriveModule.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SyncDriveModule.class, getClass().getClassLoader());
    authenticationManager = (Binding<AuthenticationManager>) linker.requestBinding("com.minonia.auth.AuthenticationManager", SyncDriveModule.class, getClass().getClassLoader());
    authenticationStorage = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", SyncDriveModule.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(log);
    getBindings.add(labConfigHelper);
    getBindings.add(resources);
    getBindings.add(authenticationManager);
    getBindings.add(authenticationStorage);
    getBindings.add(context);
  }
  
  @Override
  public final Object get()
  {
    // Arguments are evaluated left to right, so the logger's binding is resolved first and
    // Context's last; an exception from any of them aborts the build.
    return module.provideInstrumentationManager(log.get(), labConfigHelper.get(), resources.get(), authenticationManager.get(), authenticationStorage.get(), context.get());
  }
}
