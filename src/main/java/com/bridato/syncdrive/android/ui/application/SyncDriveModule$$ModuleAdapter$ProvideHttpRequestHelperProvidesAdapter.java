/*
 * Binds the HttpRequestHelper key by calling the module's provideHttpRequestHelper with a logger
 * and an AuthenticationHelper. Both are requested in attach, reported in getDependencies and read
 * in get, in the same order as the module method's parameters. The singleton flag means one helper
 * is built per graph and shared by every consumer.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.auth.AuthenticationHelper;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.android.transport.http.HttpRequestHelper through SyncDriveModule.provideHttpRequestHelper.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideHttpRequestHelperProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Log> log;
  private Binding<AuthenticationHelper> authenticationHelper;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideHttpRequestHelperProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.minonia.android.transport.http.HttpRequestHelper", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideHttpRequestHelper");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
    authenticationHelper = (Binding<AuthenticationHelper>) linker.requestBinding("com.minonia.android.auth.AuthenticationHelper", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(log);
    getBindings.add(authenticationHelper);
  }
  
  @Override
  public final Object get()
  {
    // Both dependencies are read on each call, but because the binding is singleton the graph
    // invokes this method only once.
    return module.provideHttpRequestHelper(log.get(), authenticationHelper.get());
  }
}
