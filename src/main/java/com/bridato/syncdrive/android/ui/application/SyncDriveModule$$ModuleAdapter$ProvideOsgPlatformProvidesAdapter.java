/*
 * Creates the Platform named osg by handing the osgAndroid Platform, a Log and an
 * AuthenticationConfigurationProvider to SyncDriveModule.provideOsgPlatform. It is the middle link
 * of the platform chain: its key is the one the OSG operation factory adapter requests, and its
 * first dependency is the key the osgAndroid adapter provides. attach requests all three bindings,
 * getDependencies reports them, and get resolves them in the same order.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.lcc.platform.Platform;
import com.minonia.auth.AuthenticationConfigurationProvider;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideOsgPlatformProvidesAdapter
  extends ProvidesBinding
{
  private Binding<AuthenticationConfigurationProvider> authenticationConfigurationProviderBinding;
  private final SyncDriveModule module;
  private Binding<Platform> osgAndroidPlatformBinding;
  private Binding<Log> v2LogBinding;
  
  public SyncDriveModule$$ModuleAdapter$ProvideOsgPlatformProvidesAdapter(SyncDriveModule paramSyncDriveModule)
  {
    // As a singleton under this Named key, the operation factory and any other osg Platform
    // consumer share one instance.
    super("@javax.inject.Named(value=osg)/com.bridato.lcc.platform.Platform", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideOsgPlatform");
    this.module = paramSyncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // The order of requests here does not affect the call; get fixes the argument order
    // separately.
    this.osgAndroidPlatformBinding = (Binding<Platform>) linker.requestBinding("@javax.inject.Named(value=osgAndroid)/com.bridato.lcc.platform.Platform", SyncDriveModule.class, getClass().getClassLoader());
    this.v2LogBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
    this.authenticationConfigurationProviderBinding = (Binding<AuthenticationConfigurationProvider>) linker.requestBinding("com.minonia.auth.AuthenticationConfigurationProvider", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final Object get()
  {
    return this.module.provideOsgPlatform(this.osgAndroidPlatformBinding.get(), this.v2LogBinding.get(), this.authenticationConfigurationProviderBinding.get());
  }
  
  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    paramSet1.add(this.osgAndroidPlatformBinding);
    paramSet1.add(this.v2LogBinding);
    paramSet1.add(this.authenticationConfigurationProviderBinding);
  }
}
