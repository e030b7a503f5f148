/*
 * Binds FavoriteFileActionFactory as a singleton to
 * SyncDriveModule.provideFavoriteFileActionFactory, which receives the
 * FavoriteFileActionFactoryImpl the linker resolves. Control runs attach, then getDependencies
 * during validation, then get when the factory is first needed.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideFavoriteFileActionFactoryProvidesAdapter extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<FavoriteFileActionFactoryImpl> favoriteFileActionFactoryImpl;

  public SyncDriveModule$$ModuleAdapter$ProvideFavoriteFileActionFactoryProvidesAdapter(SyncDriveModule module)
  {
    // The last two strings record the module and method as the binding's source and are only
    // descriptive. get still calls provideFavoriteFileActionFactory directly, so renaming the
    // method means updating both.
    super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideFavoriteFileActionFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    this.favoriteFileActionFactoryImpl = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactoryImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(this.favoriteFileActionFactoryImpl);
  }

  @Override
  public final Object get()
  {
    return this.module.provideFavoriteFileActionFactory(this.favoriteFileActionFactoryImpl.get());
  }
}
