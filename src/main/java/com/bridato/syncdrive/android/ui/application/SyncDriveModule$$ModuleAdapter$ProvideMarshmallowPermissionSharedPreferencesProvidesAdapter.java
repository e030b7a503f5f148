/*
 * Provides a singleton SharedPreferences qualified as @Named("marshmallow_permissions") from the
 * no-argument SyncDriveModule.provideMarshmallowPermissionSharedPreferences, so there is no attach
 * or getDependencies override.
 */
package com.bridato.syncdrive.android.ui.application;

import dagger.internal.ProvidesBinding;

public final class SyncDriveModule$$ModuleAdapter$ProvideMarshmallowPermissionSharedPreferencesProvidesAdapter
  extends ProvidesBinding
{
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideMarshmallowPermissionSharedPreferencesProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // The qualifier prefix keeps this binding apart from the other named SharedPreferences, and
    // injection points must carry the same @Named value.
    super("@javax.inject.Named(value=marshmallow_permissions)/android.content.SharedPreferences", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideMarshmallowPermissionSharedPreferences");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final Object get()
  {
    return module.provideMarshmallowPermissionSharedPreferences();
  }
}
