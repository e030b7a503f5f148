/*
 * Builds the HttpRequest singleton by calling the module's provideHttpRequest with six resolved
 * dependencies: a logger, a connection client factory, a client configuration, a network status
 * provider, an authentication helper and the app's DebugProperties. A missing binding for any of
 * the six stops the graph from linking. attach requests each key, getDependencies reports all six
 * for validation, and get passes them positionally to the module method.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.DebugProperties;
import com.minonia.android.auth.AuthenticationHelper;
import com.minonia.android.transport.NetworkStatusProvider;
import com.minonia.android.transport.http.ClientConfiguration;
import com.minonia.android.transport.http.ConnectionClientFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.android.transport.http.HttpRequest through SyncDriveModule.provideHttpRequest.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideHttpRequestProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Log> log;
  private Binding<ConnectionClientFactory> connectionClientFactory;
  private Binding<ClientConfiguration> clientConfiguration;
  private Binding<NetworkStatusProvider> networkStatusProvider;
  private Binding<AuthenticationHelper> authenticationHelper;
  /**
   * The only dependency from the com.bridato packages; the other five come from com.minonia
   * packages.
   */
  private Binding<DebugProperties> debugProperties;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideHttpRequestProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.minonia.android.transport.http.HttpRequest", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideHttpRequest");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
    connectionClientFactory = (Binding<ConnectionClientFactory>) linker.requestBinding("com.minonia.android.transport.http.ConnectionClientFactory", SyncDriveModule.class, getClass().getClassLoader());
    clientConfiguration = (Binding<ClientConfiguration>) linker.requestBinding("com.minonia.android.transport.http.ClientConfiguration", SyncDriveModule.class, getClass().getClassLoader());
    networkStatusProvider = (Binding<NetworkStatusProvider>) linker.requestBinding("com.minonia.android.transport.NetworkStatusProvider", SyncDriveModule.class, getClass().getClassLoader());
    authenticationHelper = (Binding<AuthenticationHelper>) linker.requestBinding("com.minonia.android.auth.AuthenticationHelper", SyncDriveModule.class, getClass().getClassLoader());
    debugProperties = (Binding<DebugProperties>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.DebugProperties", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    // Adding all six keeps validation complete; leaving one out would hide it from cycle and
    // missing-binding checks.
    getBindings.add(log);
    getBindings.add(connectionClientFactory);
    getBindings.add(clientConfiguration);
    getBindings.add(networkStatusProvider);
    getBindings.add(authenticationHelper);
    getBindings.add(debugProperties);
  }
  
  @Override
  public final Object get()
  {
    // The six get calls follow the module method's parameter order and are evaluated left to
    // right. Any change to provideHttpRequest's signature must be mirrored here and in the field,
    // attach and getDependencies lists.
    return module.provideHttpRequest(log.get(), connectionClientFactory.get(), clientConfiguration.get(), networkStatusProvider.get(), authenticationHelper.get(), debugProperties.get());
  }
}
