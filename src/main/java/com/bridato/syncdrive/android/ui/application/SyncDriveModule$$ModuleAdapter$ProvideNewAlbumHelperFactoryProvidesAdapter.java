/*
 * Exposes a NewAlbumHelperFactoryImpl instance under the NewAlbumHelperFactory key by passing it
 * through SyncDriveModule.provideNewAlbumHelperFactory. Dagger calls attach to fetch the
 * implementation's binding, getDependencies to list it, and get to build the value.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideNewAlbumHelperFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<NewAlbumHelperFactoryImpl> newAlbumHelperFactoryImplBinding;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideNewAlbumHelperFactoryProvidesAdapter(SyncDriveModule paramSyncDriveModule)
  {
    // The key is the interface while attach requests the Impl class, so the module method is what
    // maps implementation to interface.
    super("com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideNewAlbumHelperFactory");
    this.module = paramSyncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    this.newAlbumHelperFactoryImplBinding = (Binding<NewAlbumHelperFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final Object get()
  {
    return this.module.provideNewAlbumHelperFactory(this.newAlbumHelperFactoryImplBinding.get());
  }
  
  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    // Only the first set is filled: the second collects members-injection bindings, and this
    // adapter has none.
    paramSet1.add(this.newAlbumHelperFactoryImplBinding);
  }
}
