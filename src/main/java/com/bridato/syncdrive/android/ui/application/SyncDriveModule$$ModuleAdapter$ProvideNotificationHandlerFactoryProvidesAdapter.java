/*
 * Supplies NotificationHandlerFactory by passing the injected NotificationHandlerFactoryImpl to
 * SyncDriveModule.provideNotificationHandlerFactory. attach stores the Impl binding,
 * getDependencies adds it to the get-bindings set so graph validation sees the edge, and get
 * resolves it.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.NotificationHandlerFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideNotificationHandlerFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<NotificationHandlerFactoryImpl> notificationHandlerFactoryImplBinding;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideNotificationHandlerFactoryProvidesAdapter(SyncDriveModule paramSyncDriveModule)
  {
    // The arguments are the key, the singleton flag, the module class name and the provider method
    // name; the last two describe the binding.
    super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.NotificationHandlerFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideNotificationHandlerFactory");
    this.module = paramSyncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    this.notificationHandlerFactoryImplBinding = (Binding<NotificationHandlerFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.NotificationHandlerFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final Object get()
  {
    // Fails with a null field if called before attach.
    return this.module.provideNotificationHandlerFactory(this.notificationHandlerFactoryImplBinding.get());
  }
  
  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    paramSet1.add(this.notificationHandlerFactoryImplBinding);
  }
}
