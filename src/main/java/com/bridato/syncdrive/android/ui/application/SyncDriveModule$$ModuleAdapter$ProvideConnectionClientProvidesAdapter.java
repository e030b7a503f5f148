/*
 * Supplies the ConnectionClient by asking the linked ConnectionClientFactory for one through
 * SyncDriveModule.provideConnectionClient. Both bindings are singletons, so the first request
 * builds the factory and then the client. Every later request returns that same client.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.transport.http.ConnectionClientFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.android.transport.http.ConnectionClient through SyncDriveModule.provideConnectionClient.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideConnectionClientProvidesAdapter
  extends ProvidesBinding
{
  private Binding<ConnectionClientFactory> connectionClientFactory;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideConnectionClientProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.minonia.android.transport.http.ConnectionClient", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideConnectionClient");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // This key names the ConnectionClientFactory interface, which the factory adapter in this
    // package registers, so a key change there must be made here too.
    connectionClientFactory = (Binding<ConnectionClientFactory>) linker.requestBinding("com.minonia.android.transport.http.ConnectionClientFactory", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(connectionClientFactory);
  }
  
  @Override
  public final Object get()
  {
    return module.provideConnectionClient(connectionClientFactory.get());
  }
}
