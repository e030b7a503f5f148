/*
 * Builds the ConnectionClientFactory from four linked bindings: the log, the network status
 * provider, the HTTP request helper and the debug properties. attach requests all four from the
 * linker, and getDependencies lists the same four for validation. get reads them in the parameter
 * order of SyncDriveModule.provideConnectionClientFactory. The ConnectionClient adapter requests
 * this factory's key, so building a client first builds this factory.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.DebugProperties;
import com.minonia.android.transport.NetworkStatusProvider;
import com.minonia.android.transport.http.HttpRequestHelper;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.android.transport.http.ConnectionClientFactory through SyncDriveModule.provideConnectionClientFactory.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideConnectionClientFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Log> log;
  private Binding<NetworkStatusProvider> networkStatusProvider;
  private Binding<HttpRequestHelper> httpRequestHelper;
  private Binding<DebugProperties> debugProperties;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideConnectionClientFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // Singleton, so there is one factory per graph.
    super("com.minonia.android.transport.http.ConnectionClientFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideConnectionClientFactory");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // Each requestBinding names the module class as the requester, and the linker uses it when
    // reporting a binding it cannot find.
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
    networkStatusProvider = (Binding<NetworkStatusProvider>) linker.requestBinding("com.minonia.android.transport.NetworkStatusProvider", SyncDriveModule.class, getClass().getClassLoader());
    httpRequestHelper = (Binding<HttpRequestHelper>) linker.requestBinding("com.minonia.android.transport.http.HttpRequestHelper", SyncDriveModule.class, getClass().getClassLoader());
    debugProperties = (Binding<DebugProperties>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.DebugProperties", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    // The four bindings added here must stay the same as the four requested in attach, or graph
    // validation would not check every dependency that get uses.
    getBindings.add(log);
    getBindings.add(networkStatusProvider);
    getBindings.add(httpRequestHelper);
    getBindings.add(debugProperties);
  }
  
  @Override
  public final Object get()
  {
    return module.provideConnectionClientFactory(log.get(), networkStatusProvider.get(), httpRequestHelper.get(), debugProperties.get());
  }
}
