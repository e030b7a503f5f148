/*
 * Builds the ObjectOutputStreamFactory from the injected StreamOutputCollection via
 * SyncDriveModule.provideObjectOutputStreamFactory, the write-side counterpart of the input-stream
 * adapter. attach, getDependencies and get each handle that single dependency in turn.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.storage.io.StreamOutputCollection;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideObjectOutputStreamFactoryProvidesAdapter
  extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<StreamOutputCollection> streamOutputCollectionBinding;
  
  public SyncDriveModule$$ModuleAdapter$ProvideObjectOutputStreamFactoryProvidesAdapter(SyncDriveModule paramSyncDriveModule)
  {
    super("com.minonia.storage.factory.ObjectOutputStreamFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideObjectOutputStreamFactory");
    this.module = paramSyncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // The requester argument is the module class, not this adapter, so linking errors point at
    // SyncDriveModule.
    this.streamOutputCollectionBinding = (Binding<StreamOutputCollection>) linker.requestBinding("com.minonia.storage.io.StreamOutputCollection", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final Object get()
  {
    return this.module.provideObjectOutputStreamFactory(this.streamOutputCollectionBinding.get());
  }
  
  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    // Only direct get-dependencies go in the first set; the members-injection set stays untouched.
    paramSet1.add(this.streamOutputCollectionBinding);
  }
}
