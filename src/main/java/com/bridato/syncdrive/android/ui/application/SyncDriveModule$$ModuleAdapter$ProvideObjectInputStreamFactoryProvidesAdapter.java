/*
 * Builds the ObjectInputStreamFactory from the injected StreamInputCollection via
 * SyncDriveModule.provideObjectInputStreamFactory. It mirrors the output-stream adapter: one
 * dependency is requested in attach, reported in getDependencies and resolved in get.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.storage.io.StreamInputCollection;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideObjectInputStreamFactoryProvidesAdapter
  extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<StreamInputCollection> streamInputCollectionBinding;
  
  public SyncDriveModule$$ModuleAdapter$ProvideObjectInputStreamFactoryProvidesAdapter(SyncDriveModule paramSyncDriveModule)
  {
    // As a singleton binding, every injection of ObjectInputStreamFactory shares one instance per
    // graph.
    super("com.minonia.storage.factory.ObjectInputStreamFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideObjectInputStreamFactory");
    this.module = paramSyncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    this.streamInputCollectionBinding = (Binding<StreamInputCollection>) linker.requestBinding("com.minonia.storage.io.StreamInputCollection", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final Object get()
  {
    // Resolving the collection here may trigger its own construction if it has not been created
    // yet.
    return this.module.provideObjectInputStreamFactory(this.streamInputCollectionBinding.get());
  }
  
  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    paramSet1.add(this.streamInputCollectionBinding);
  }
}
