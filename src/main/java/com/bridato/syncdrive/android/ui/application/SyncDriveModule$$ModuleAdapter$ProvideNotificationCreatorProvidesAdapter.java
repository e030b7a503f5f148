/*
 * Binds NotificationCreator to SyncDriveModule.provideNotificationCreator, which takes no
 * arguments, so no attach or getDependencies override is needed and the inherited ones apply.
 */
package com.bridato.syncdrive.android.ui.application;

import dagger.internal.ProvidesBinding;

public final class SyncDriveModule$$ModuleAdapter$ProvideNotificationCreatorProvidesAdapter
  extends ProvidesBinding
{
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideNotificationCreatorProvidesAdapter(SyncDriveModule paramSyncDriveModule)
  {
    super("com.bridato.syncdrive.android.model.application.NotificationCreator", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideNotificationCreator");
    this.module = paramSyncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final Object get()
  {
    // Needs no linking first, since no dependency fields are read.
    return this.module.provideNotificationCreator();
  }
}
