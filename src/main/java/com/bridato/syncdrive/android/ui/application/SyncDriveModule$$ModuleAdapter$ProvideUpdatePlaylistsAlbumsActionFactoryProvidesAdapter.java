/*
 * Provides UpdatePlaylistsAlbumsActionFactory by letting
 * SyncDriveModule.provideUpdatePlaylistsAlbumsActionFactory receive an
 * UpdatePlaylistsAlbumsActionFactoryImpl from the graph. attach requests the Impl binding through
 * the linker, and getDependencies adds it to the get-time dependency set. get resolves it and
 * calls the module, and it must follow attach because the binding field starts out null.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideUpdatePlaylistsAlbumsActionFactoryProvidesAdapter extends ProvidesBinding<UpdatePlaylistsAlbumsActionFactory>
{
  private final SyncDriveModule module;
  private Binding<UpdatePlaylistsAlbumsActionFactoryImpl> updatePlaylistsAlbumsActionFactoryBinding;

  public SyncDriveModule$$ModuleAdapter$ProvideUpdatePlaylistsAlbumsActionFactoryProvidesAdapter(SyncDriveModule module)
  {
    // Registers the interface key with the singleton flag set, recording the module class and
    // method name alongside it.
    super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideUpdatePlaylistsAlbumsActionFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker)
  {
    // The adapter's own class loader is passed so the linker can load the Impl class named by the
    // key.
    this.updatePlaylistsAlbumsActionFactoryBinding = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactoryImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(this.updatePlaylistsAlbumsActionFactoryBinding);
  }

  @Override
  public final UpdatePlaylistsAlbumsActionFactory get()
  {
    return this.module.provideUpdatePlaylistsAlbumsActionFactory(this.updatePlaylistsAlbumsActionFactoryBinding.get());
  }
}
