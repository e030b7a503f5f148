/*
 * Builds the singleton MusicManager through SyncDriveModule.provideMusicManager, which takes
 * Resources and a Provider of MusicManagerImpl. attach requests both bindings and getDependencies
 * reports both. get forwards them in the order the module method declares.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import com.bridato.syncdrive.android.ui.music.MusicManagerImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class SyncDriveModule$$ModuleAdapter$ProvideMusicManagerProvidesAdapter
  extends ProvidesBinding
{
  /**
   * Bound to a Provider rather than to the Impl, so no MusicManagerImpl is created when this
   * adapter's get runs; the module method decides if and when to call Provider.get.
   */
  private Binding<Provider<MusicManagerImpl>> musicManagerProvider;
  private final SyncDriveModule module;
  private Binding<Resources> resources;
  
  public SyncDriveModule$$ModuleAdapter$ProvideMusicManagerProvidesAdapter(SyncDriveModule syncDriveModule)
  {
    super("com.bridato.syncdrive.android.ui.music.MusicManager", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideMusicManager");
    module = syncDriveModule;
    setLibrary(false);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SyncDriveModule.class, getClass().getClassLoader());
    // The Provider key wraps MusicManagerImpl's key, and the Linker resolves it through the
    // binding for that class.
    musicManagerProvider = (Binding<Provider<MusicManagerImpl>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.ui.music.MusicManagerImpl>", SyncDriveModule.class, getClass().getClassLoader());
  }
  
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(resources);
    getBindings.add(musicManagerProvider);
  }
  
  @Override
  public final Object get()
  {
    return module.provideMusicManager(resources.get(), musicManagerProvider.get());
  }
}
