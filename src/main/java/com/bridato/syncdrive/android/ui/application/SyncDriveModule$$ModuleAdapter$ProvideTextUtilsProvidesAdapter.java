/*
 * Makes the app's TextUtils wrapper injectable through SyncDriveModule.provideTextUtils, a method
 * with no inputs, so there is no attach step; the true flag lets the linker keep one shared
 * instance.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.android.os.TextUtils;

import dagger.internal.ProvidesBinding;

public  final class SyncDriveModule$$ModuleAdapter$ProvideTextUtilsProvidesAdapter extends ProvidesBinding<TextUtils>
{
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideTextUtilsProvidesAdapter(SyncDriveModule module)
  {
    super("com.bridato.syncdrive.android.model.android.os.TextUtils", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideTextUtils");
    this.module = module;
    setLibrary(false);
  }

  public TextUtils get()
  {
    return this.module.provideTextUtils();
  }
}
