/*
 * Produces the OSGOperationFactory from the osg-named Platform and the OsgConfiguration through
 * SyncDriveModule.provideOsgOperationFactory. It sits at the end of the platform chain, so
 * resolving it pulls in the osg Platform, which in turn pulls in the osgAndroid Platform. Both
 * dependencies are requested in attach, listed in getDependencies and resolved in get.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.lcc.platform.Platform;
import com.bridato.syncdrive.android.model.osg.OsgConfiguration;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideOsgOperationFactoryProvidesAdapter
  extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<OsgConfiguration> osgConfigurationBinding;
  private Binding<Platform> platformBinding;
  
  public SyncDriveModule$$ModuleAdapter$ProvideOsgOperationFactoryProvidesAdapter(SyncDriveModule paramSyncDriveModule)
  {
    super("com.bridato.lcc.osg.OSGOperationFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideOsgOperationFactory");
    this.module = paramSyncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // Requests the osg-named Platform, not the osgAndroid one; an unqualified Platform key would
    // name a different binding.
    this.platformBinding = (Binding<Platform>) linker.requestBinding("@javax.inject.Named(value=osg)/com.bridato.lcc.platform.Platform", SyncDriveModule.class, getClass().getClassLoader());
    this.osgConfigurationBinding = (Binding<OsgConfiguration>) linker.requestBinding("com.bridato.syncdrive.android.model.osg.OsgConfiguration", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final Object get()
  {
    // Resolves the platform before the configuration, matching the module method's parameter
    // order.
    return this.module.provideOsgOperationFactory(this.platformBinding.get(), this.osgConfigurationBinding.get());
  }
  
  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    paramSet1.add(this.platformBinding);
    paramSet1.add(this.osgConfigurationBinding);
  }
}
