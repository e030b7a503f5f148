/*
 * Produces the DVOperationFactory singleton from the dv-qualified Platform and DvConfiguration,
 * passed in that order to SyncDriveModule.provideDvOperationFactory. The dv Platform comes from
 * the provideDvPlatform adapter, which in turn depends on the dvAndroid Platform, so building this
 * factory pulls in that whole chain.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.lcc.platform.Platform;
import com.bridato.syncdrive.android.model.util.sync.dv.DvConfiguration;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDvOperationFactoryProvidesAdapter extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<Platform> dvPlatform;
  private Binding<DvConfiguration> dvConfiguration;

  public SyncDriveModule$$ModuleAdapter$ProvideDvOperationFactoryProvidesAdapter(SyncDriveModule module)
  {
    super("com.bridato.lcc.dv.DVOperationFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDvOperationFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    // The Named value here is dv, not dvAndroid; swapping the two would skip provideDvPlatform
    // along with its Log and authentication inputs.
    this.dvPlatform = ((Binding)linker.requestBinding("@javax.inject.Named(value=dv)/com.bridato.lcc.platform.Platform", SyncDriveModule.class, getClass().getClassLoader()));
    this.dvConfiguration = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.dv.DvConfiguration", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(this.dvPlatform);
    getBindings.add(this.dvConfiguration);
  }

  @Override
  public final Object get()
  {
    return this.module.provideDvOperationFactory(this.dvPlatform.get(), this.dvConfiguration.get());
  }
}
