/*
 * Builds the Platform named osgAndroid from the Android Context and the OsgConfiguration via
 * SyncDriveModule.provideOsgAndroidPlatform. It is the first link of a chain: the osg-named
 * Platform adapter consumes it, and the OSG operation factory in turn consumes that. attach
 * requests Context and then OsgConfiguration, and get passes them in the same order.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;

import com.bridato.syncdrive.android.model.osg.OsgConfiguration;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideOsgAndroidPlatformProvidesAdapter
  extends ProvidesBinding
{
  private Binding<Context> contextBinding;
  private Binding<OsgConfiguration> osgConfigurationBinding;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideOsgAndroidPlatformProvidesAdapter(SyncDriveModule paramSyncDriveModule)
  {
    // The osgAndroid name keeps this Platform separate from the osg-named one built on top of it.
    super("@javax.inject.Named(value=osgAndroid)/com.bridato.lcc.platform.Platform", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideOsgAndroidPlatform");
    this.module = paramSyncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    this.contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", SyncDriveModule.class, getClass().getClassLoader());
    this.osgConfigurationBinding = (Binding<OsgConfiguration>) linker.requestBinding("com.bridato.syncdrive.android.model.osg.OsgConfiguration", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final Object get()
  {
    // Argument order must match the module method's parameters: Context first, configuration
    // second.
    return this.module.provideOsgAndroidPlatform(this.contextBinding.get(), this.osgConfigurationBinding.get());
  }
  
  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    paramSet1.add(this.contextBinding);
    paramSet1.add(this.osgConfigurationBinding);
  }
}
