/*
 * Creates the HTTP ClientConfiguration by passing the log and the Client bean to
 * SyncDriveModule.provideClientConfiguration. The dependencies are requested in attach and listed
 * in getDependencies for graph checks. They are read only inside get, so attach must run first.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.Client;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.android.transport.http.ClientConfiguration through SyncDriveModule.provideClientConfiguration.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideClientConfigurationProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Log> log;
  private Binding<Client> client;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideClientConfigurationProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // Singleton flag set, so everything injected from this graph shares one configuration object.
    super("com.minonia.android.transport.http.ClientConfiguration", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideClientConfiguration");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
    client = (Binding<Client>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.Client", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(log);
    getBindings.add(client);
  }
  
  @Override
  public final Object get()
  {
    // The arguments must stay in this order, log then client, to match the module method's
    // parameters.
    return module.provideClientConfiguration(log.get(), client.get());
  }
}
