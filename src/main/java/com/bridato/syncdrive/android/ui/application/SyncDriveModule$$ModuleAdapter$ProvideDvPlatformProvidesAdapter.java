/*
 * Builds the dv-qualified Platform by passing the dvAndroid Platform, a Log and an
 * AuthenticationConfigurationProvider to SyncDriveModule.provideDvPlatform. It sits in the middle
 * of a chain: the dvAndroid adapter feeds it, and the DVOperationFactory adapter consumes its key.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.lcc.platform.Platform;
import com.minonia.auth.AuthenticationConfigurationProvider;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDvPlatformProvidesAdapter extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<Platform> dvAndroidPlatform;
  private Binding<Log> log;
  private Binding<AuthenticationConfigurationProvider> authenticationConfigurationProvider;

  public SyncDriveModule$$ModuleAdapter$ProvideDvPlatformProvidesAdapter(SyncDriveModule module)
  {
    // This binding is not a singleton, and neither is the dvAndroid binding it depends on, so each
    // get here also triggers a fresh provideDvAndroidPlatform call through
    // dvAndroidPlatform.get().
    super("@javax.inject.Named(value=dv)/com.bridato.lcc.platform.Platform", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDvPlatform");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    this.dvAndroidPlatform = ((Binding)linker.requestBinding("@javax.inject.Named(value=dvAndroid)/com.bridato.lcc.platform.Platform", SyncDriveModule.class, getClass().getClassLoader()));
    this.log = ((Binding)linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader()));
    this.authenticationConfigurationProvider = ((Binding)linker.requestBinding("com.minonia.auth.AuthenticationConfigurationProvider", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Every binding fetched in get must be listed here so graph validation sees the full
    // dependency set; leaving one out hides it from those checks.
    getBindings.add(this.dvAndroidPlatform);
    getBindings.add(this.log);
    getBindings.add(this.authenticationConfigurationProvider);
  }

  @Override
  public final Object get()
  {
    return this.module.provideDvPlatform(this.dvAndroidPlatform.get(), this.log.get(), this.authenticationConfigurationProvider.get());
  }
}
