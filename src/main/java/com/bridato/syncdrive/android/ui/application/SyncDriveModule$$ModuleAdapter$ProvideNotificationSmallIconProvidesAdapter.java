/*
 * Produces the named Integer notification_icon_id by asking
 * SyncDriveModule.provideNotificationSmallIcon for it with the injected NotificationFactory.
 * attach looks up the factory binding, getDependencies reports it, and get builds the value.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideNotificationSmallIconProvidesAdapter
  extends ProvidesBinding
{
  private Binding<NotificationFactory> notificationFactoryBinding;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideNotificationSmallIconProvidesAdapter(SyncDriveModule paramSyncDriveModule)
  {
    // The key combines a Named qualifier and the boxed type, so injection points must request an
    // Integer annotated with that exact name to receive this value.
    super("@javax.inject.Named(value=notification_icon_id)/java.lang.Integer", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideNotificationSmallIcon");
    this.module = paramSyncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    this.notificationFactoryBinding = (Binding<NotificationFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final Object get()
  {
    // Returned as Object; consumers receive it under the Integer key.
    return this.module.provideNotificationSmallIcon(this.notificationFactoryBinding.get());
  }
  
  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    paramSet1.add(this.notificationFactoryBinding);
  }
}
