/*
 * Builds the dvAndroid-qualified Platform from DvConfiguration through
 * SyncDriveModule.provideDvAndroidPlatform; the dv Platform adapter in this package requests this
 * key as one of its inputs.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.sync.dv.DvConfiguration;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDvAndroidPlatformProvidesAdapter extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<DvConfiguration> dvConfiguration;

  public SyncDriveModule$$ModuleAdapter$ProvideDvAndroidPlatformProvidesAdapter(SyncDriveModule module)
  {
    // The value false means this is not a singleton, so Dagger keeps no instance and every
    // injection of this key calls provideDvAndroidPlatform again.
    super("@javax.inject.Named(value=dvAndroid)/com.bridato.lcc.platform.Platform", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDvAndroidPlatform");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    this.dvConfiguration = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.dv.DvConfiguration", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(this.dvConfiguration);
  }

  @Override
  public final Object get()
  {
    // Throws NullPointerException if attach has not run, since dvConfiguration is assigned only
    // there.
    return this.module.provideDvAndroidPlatform(this.dvConfiguration.get());
  }
}
