/*
 * Provides UpdatePlaylistsAlbumsTaskFactory by passing an UpdatePlaylistsAlbumsTaskFactoryImpl
 * from the graph to SyncDriveModule.provideUpdatePlaylistsAlbumsTaskFactory. The linker calls
 * attach to request the Impl binding and getDependencies to learn about it. Afterwards, get
 * resolves the Impl and returns whatever the module builds from it.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.UpdatePlaylistsAlbumsTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.UpdatePlaylistsAlbumsTaskFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideUpdatePlaylistsAlbumsTaskFactoryProvidesAdapter extends ProvidesBinding<UpdatePlaylistsAlbumsTaskFactory>
{
  private final SyncDriveModule module;
  /**
   * getDependencies and get both read this field, so attach has to assign it first.
   */
  private Binding<UpdatePlaylistsAlbumsTaskFactoryImpl> updatePlaylistsAlbumsTaskFactoryBinding;

  public SyncDriveModule$$ModuleAdapter$ProvideUpdatePlaylistsAlbumsTaskFactoryProvidesAdapter(SyncDriveModule module)
  {
    super("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.UpdatePlaylistsAlbumsTaskFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideUpdatePlaylistsAlbumsTaskFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker)
  {
    this.updatePlaylistsAlbumsTaskFactoryBinding = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.UpdatePlaylistsAlbumsTaskFactoryImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Reporting the Impl binding here lets the linker link it before this binding is used.
    getBindings.add(this.updatePlaylistsAlbumsTaskFactoryBinding);
  }

  @Override
  public final UpdatePlaylistsAlbumsTaskFactory get()
  {
    // The module method decides how the Impl is exposed through the interface; this adapter only
    // forwards the resolved value.
    return this.module.provideUpdatePlaylistsAlbumsTaskFactory(this.updatePlaylistsAlbumsTaskFactoryBinding.get());
  }
}
