/*
 * Supplies the @Named("mm") SharedPreferences singleton from
 * SyncDriveModule.provideMessageManagerSharedPreferences, which needs no dependencies, so attach
 * and getDependencies keep their inherited behavior.
 */
package com.bridato.syncdrive.android.ui.application;

import dagger.internal.ProvidesBinding;

public final class SyncDriveModule$$ModuleAdapter$ProvideMessageManagerSharedPreferencesProvidesAdapter
  extends ProvidesBinding
{
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideMessageManagerSharedPreferencesProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("@javax.inject.Named(value=mm)/android.content.SharedPreferences", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideMessageManagerSharedPreferences");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final Object get()
  {
    // Called once for the graph; later injections get the cached instance.
    return module.provideMessageManagerSharedPreferences();
  }
}
