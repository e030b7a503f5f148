/*
 * Ties the MmNotificationHandlerFactory key to a singleton returned by
 * SyncDriveModule.provideMmNotificationHandlerFactory, given a MmNotificationHandlerFactoryImpl
 * taken from the graph. The usual order holds: the Linker calls attach to request the Impl, and
 * getDependencies reports it for validation and linking. Only after that may get run.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandlerFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideMmNotificationHandlerFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<MmNotificationHandlerFactoryImpl> mmNotificationHandlerFactoryImpl;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideMmNotificationHandlerFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandlerFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideMmNotificationHandlerFactory");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // The Impl is requested by its concrete class name; if nothing in the graph can supply that
    // class, linking fails with SyncDriveModule named as the requester.
    mmNotificationHandlerFactoryImpl = (Binding<MmNotificationHandlerFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandlerFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(mmNotificationHandlerFactoryImpl);
  }
  
  @Override
  public final Object get()
  {
    return module.provideMmNotificationHandlerFactory(mmNotificationHandlerFactoryImpl.get());
  }
}
