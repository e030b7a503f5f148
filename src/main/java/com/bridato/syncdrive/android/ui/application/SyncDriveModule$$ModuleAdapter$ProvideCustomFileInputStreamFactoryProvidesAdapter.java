/*
 * Creates the CustomFileInputStreamFactory from the linked StreamInputCollection through
 * SyncDriveModule.provideCustomFileInputStreamFactory. The linker resolves the collection in
 * attach, and getDependencies reports it for validation. Because the binding is a singleton, get
 * runs once and passes the collection's value to the module method.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.storage.io.StreamInputCollection;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.storage.factory.CustomFileInputStreamFactory through SyncDriveModule.provideCustomFileInputStreamFactory.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideCustomFileInputStreamFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<StreamInputCollection> streamInputCollection;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideCustomFileInputStreamFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    // True sets the singleton flag, so the stream factory is created once and shared.
    super("com.minonia.storage.factory.CustomFileInputStreamFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideCustomFileInputStreamFactory");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // This field stays null until attach runs, so get depends on the linker attaching first.
    streamInputCollection = (Binding<StreamInputCollection>) linker.requestBinding("com.minonia.storage.io.StreamInputCollection", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(streamInputCollection);
  }
  
  @Override
  public final Object get()
  {
    return module.provideCustomFileInputStreamFactory(streamInputCollection.get());
  }
}
