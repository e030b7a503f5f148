/*
 * Maps NewAlbumPlaylistActionFactory to the value returned by
 * SyncDriveModule.provideNewAlbumPlaylistActionFactory, given the injected
 * NewAlbumPlaylistActionFactoryImpl. attach must run before get, since get reads the binding that
 * attach stores.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.NewAlbumPlaylistActionFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideNewAlbumPlaylistActionFactoryProvidesAdapter
  extends ProvidesBinding
{
  private Binding<NewAlbumPlaylistActionFactoryImpl> newAlbumPlaylistActionFactoryImplBinding;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideNewAlbumPlaylistActionFactoryProvidesAdapter(SyncDriveModule paramSyncDriveModule)
  {
    super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.NewAlbumPlaylistActionFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideNewAlbumPlaylistActionFactory");
    this.module = paramSyncDriveModule;
    // setLibrary(false) marks the binding as not a library binding, so Dagger 1's unused-binding
    // checks cover it.
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    // This adapter's class loader is used to find the Impl's binding, and SyncDriveModule is
    // passed as the requester for error messages.
    this.newAlbumPlaylistActionFactoryImplBinding = (Binding<NewAlbumPlaylistActionFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.NewAlbumPlaylistActionFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final Object get()
  {
    return this.module.provideNewAlbumPlaylistActionFactory(this.newAlbumPlaylistActionFactoryImplBinding.get());
  }
  
  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    paramSet1.add(this.newAlbumPlaylistActionFactoryImplBinding);
  }
}
