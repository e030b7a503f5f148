/*
 * Adapts SyncDriveModule.provideNetwork for Dagger and returns whatever that method builds from
 * the MessagesConfiguration it is given. attach requests MessagesConfiguration, and
 * getDependencies reports it so the graph links it before use. get passes it to the module method,
 * whose result is cached as a singleton.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.sync.mm.MessagesConfiguration;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Binds com.minonia.android.messages.Configuration as a singleton through provideNetwork, from
 * the MessagesConfiguration binding. The key type and the method name differ, so trace injections
 * by key.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideNetworkProvidesAdapter
  extends ProvidesBinding
{
  /**
   * Set in attach; get reads it, so get must not be called earlier.
   */
  private Binding<MessagesConfiguration> messagesConfiguration;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideNetworkProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.minonia.android.messages.Configuration", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideNetwork");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // The input is requested under the MessagesConfiguration key, not the Configuration key this
    // adapter binds, so the binding does not depend on itself.
    messagesConfiguration = (Binding<MessagesConfiguration>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.mm.MessagesConfiguration", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(messagesConfiguration);
  }
  
  @Override
  public final Object get()
  {
    return module.provideNetwork(messagesConfiguration.get());
  }
}
