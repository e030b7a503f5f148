/*
 * Binds the MessageCountTaskFactory interface key to a singleton from
 * SyncDriveModule.provideMessageCountTaskFactory, which receives a MessageCountTaskFactoryImpl.
 * The implementation is requested under its own class key, so the module method is where the
 * interface is tied to that implementation. attach must run before get, since get reads the
 * binding attach stores.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.MessageCountTaskFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideMessageCountTaskFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<MessageCountTaskFactoryImpl> messageCountTaskFactoryImpl;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideMessageCountTaskFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.MessageCountTaskFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideMessageCountTaskFactory");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    messageCountTaskFactoryImpl = (Binding<MessageCountTaskFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.MessageCountTaskFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(messageCountTaskFactoryImpl);
  }
  
  @Override
  public final Object get()
  {
    // The Impl comes from its own binding and is passed straight to the module method; the
    // returned object is what the interface key yields.
    return module.provideMessageCountTaskFactory(messageCountTaskFactoryImpl.get());
  }
}
