/*
 * Binds the GenreDisplayHelper key to the module's provideGenreDisplayHelper, which receives the
 * graph's GenreDisplayHelperImpl. attach must run before get, because get reads the binding that
 * attach stores. getDependencies exposes that single binding so the graph can detect missing or
 * cyclic dependencies, and the singleton flag keeps the returned helper for the life of the graph.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.util.GenreDisplayHelperImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides com.bridato.syncdrive.android.ui.util.GenreDisplayHelper through SyncDriveModule.provideGenreDisplayHelper.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideGenreDisplayHelperProvidesAdapter
  extends ProvidesBinding
{
  private Binding<GenreDisplayHelperImpl> genreDisplayHelper;
  private final SyncDriveModule module;
  
  public SyncDriveModule$$ModuleAdapter$ProvideGenreDisplayHelperProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.ui.util.GenreDisplayHelper", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideGenreDisplayHelper");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    genreDisplayHelper = (Binding<GenreDisplayHelperImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.GenreDisplayHelperImpl", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    // Only the get-dependencies set is filled; the injectMembersBindings set is left untouched
    // because nothing here uses members injection.
    getBindings.add(genreDisplayHelper);
  }
  
  @Override
  public final Object get()
  {
    return module.provideGenreDisplayHelper(genreDisplayHelper.get());
  }
}
