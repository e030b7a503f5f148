/*
 * Creates the CloudSDK entry point by handing the linked Context, Log and Resources to
 * SyncDriveModule.provideCloudSDK. The linker resolves all three keys in attach, and
 * getDependencies reports them to graph validation. get reads their values only when the SDK is
 * first requested.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;
import android.content.res.Resources;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.cloudsdk.api.CloudSDK through SyncDriveModule.provideCloudSDK.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideCloudSDKProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Context> context;
  private Binding<Log> log;
  private Binding<Resources> res;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideCloudSDKProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // Singleton, so provideCloudSDK runs at most once and one CloudSDK instance serves the whole
    // graph.
    super("com.minonia.cloudsdk.api.CloudSDK", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideCloudSDK");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", SyncDriveModule.class, getClass().getClassLoader());
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
    res = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(context);
    getBindings.add(log);
    getBindings.add(res);
  }
  
  @Override
  public final Object get()
  {
    // The three values are read in the module method's parameter order: context, log, resources.
    return module.provideCloudSDK(context.get(), log.get(), res.get());
  }
}
