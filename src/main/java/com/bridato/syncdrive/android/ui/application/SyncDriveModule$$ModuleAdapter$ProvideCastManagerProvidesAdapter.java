/*
 * Builds the CastManager from three linked bindings: the log, the context and the
 * chrome_cast_support_feature Boolean. attach requests them from the linker, and getDependencies
 * reports them so the graph can check they exist. get then hands their values to
 * SyncDriveModule.provideCastManager in the method's parameter order.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.ui.tvbeaming.chromecast.manager.CastManager through SyncDriveModule.provideCastManager.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideCastManagerProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Log> log;
  private Binding<Context> context;
  private Binding<Boolean> isChromeCastSupported;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideCastManagerProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // True marks the binding as a singleton, so the graph calls provideCastManager once and reuses
    // that manager for every injection.
    super("com.bridato.syncdrive.android.ui.tvbeaming.chromecast.manager.CastManager", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideCastManager");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", SyncDriveModule.class, getClass().getClassLoader());
    // This key must match, character for character, the key that the ChromeCastSupportFeature
    // adapter registers, or the linker finds no binding for the flag.
    isChromeCastSupported = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=chrome_cast_support_feature)/java.lang.Boolean", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(log);
    getBindings.add(context);
    getBindings.add(isChromeCastSupported);
  }
  
  @Override
  public final Object get()
  {
    return module.provideCastManager(log.get(), context.get(), isChromeCastSupported.get());
  }
}
