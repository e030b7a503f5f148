/*
 * Binds the FileOutputStreamFactory key in a Dagger object graph by handing a resolved
 * StreamOutputCollection to the module's provideFileOutputStreamFactory. The linker calls attach
 * first, then getDependencies reports the one dependency for graph validation, and get builds the
 * value. The true flag passed to the superclass marks the binding as a singleton, so the module
 * method runs once per graph.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.storage.io.StreamOutputCollection;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.minonia.storage.factory.FileOutputStreamFactory through SyncDriveModule.provideFileOutputStreamFactory.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideFileOutputStreamFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<StreamOutputCollection> streamOutputCollection;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideFileOutputStreamFactoryProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.minonia.storage.factory.FileOutputStreamFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideFileOutputStreamFactory");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    streamOutputCollection = (Binding<StreamOutputCollection>) linker.requestBinding("com.minonia.storage.io.StreamOutputCollection", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(streamOutputCollection);
  }
  
  @Override
  public final Object get()
  {
    // Throws NullPointerException if attach has not run, since the field is still null.
    return module.provideFileOutputStreamFactory(streamOutputCollection.get());
  }
}
