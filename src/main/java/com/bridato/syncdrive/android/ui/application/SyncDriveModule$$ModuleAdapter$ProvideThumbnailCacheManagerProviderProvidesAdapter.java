/*
 * Supplies the unqualified ThumbnailCacheManagerProvider by passing the cache manager factory and
 * the non-groupspace downloader to SyncDriveModule.provideThumbnailCacheManagerProvider. attach
 * resolves the two dependency bindings through the linker. getDependencies reports them for graph
 * validation. get reads both current values and calls the module, so attach must run first or get
 * fails on null fields.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.thumbnails.ThumbnailCacheManagerFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideThumbnailCacheManagerProviderProvidesAdapter extends ProvidesBinding<ThumbnailCacheManagerProvider>
{
  private final SyncDriveModule module;
  private Binding<ThumbnailCacheManagerFactory> thumbnailCacheManagerFactoryBinding;
  private Binding<ThumbnailCacheManager.Downloader> downloaderBinding;

  public SyncDriveModule$$ModuleAdapter$ProvideThumbnailCacheManagerProviderProvidesAdapter(SyncDriveModule module)
  {
    // With no qualifier, injection points asking for a plain ThumbnailCacheManagerProvider receive
    // this binding rather than the groupspace one.
    super("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideThumbnailCacheManagerProvider");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker)
  {
    this.thumbnailCacheManagerFactoryBinding = ((Binding)linker.requestBinding("com.minonia.thumbnails.ThumbnailCacheManagerFactory", SyncDriveModule.class, getClass().getClassLoader()));
    // Only the non-groupspace qualifier separates this downloader from the groupspace variant's;
    // both variants share the factory key.
    this.downloaderBinding = ((Binding)linker.requestBinding("@javax.inject.Named(value=non-groupspace)/com.minonia.thumbnails.ThumbnailCacheManager$Downloader", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(this.thumbnailCacheManagerFactoryBinding);
    getBindings.add(this.downloaderBinding);
  }

  @Override
  public final ThumbnailCacheManagerProvider get()
  {
    // Each call invokes the module method again; any reuse of the result comes from the singleton
    // flag passed to the superclass, not from this method.
    return this.module.provideThumbnailCacheManagerProvider(this.thumbnailCacheManagerFactoryBinding.get(), this.downloaderBinding.get());
  }
}
