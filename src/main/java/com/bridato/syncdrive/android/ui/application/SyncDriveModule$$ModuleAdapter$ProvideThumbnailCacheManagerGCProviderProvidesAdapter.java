/*
 * Supplies the groupspace-named ThumbnailCacheManagerProvider to the Dagger 1 object graph by
 * delegating to SyncDriveModule.provideThumbnailCacheManagerGCProvider. The linker first calls
 * attach, which looks up the bindings for the cache manager factory and for the groupspace-named
 * downloader. getDependencies then reports both so the graph can be validated and linked. get
 * resolves both and hands the values to the module method. attach has to run before get, because
 * the binding fields stay null until it assigns them.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.thumbnails.ThumbnailCacheManagerFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideThumbnailCacheManagerGCProviderProvidesAdapter extends ProvidesBinding<ThumbnailCacheManagerProvider>
{
  private final SyncDriveModule module;
  /**
   * Null until attach runs; getDependencies and get both read this field and the factory binding
   * above.
   */
  private Binding<ThumbnailCacheManagerFactory> thumbnailCacheManagerFactoryBinding;
  private Binding<ThumbnailCacheManager.Downloader> downloaderBinding;

  public SyncDriveModule$$ModuleAdapter$ProvideThumbnailCacheManagerGCProviderProvidesAdapter(SyncDriveModule module)
  {
    // The Named qualifier keeps this key apart from the unqualified ThumbnailCacheManagerProvider
    // binding; true is the singleton flag of ProvidesBinding.
    super("@javax.inject.Named(value=groupspace)/com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideThumbnailCacheManagerGCProvider");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker)
  {
    this.thumbnailCacheManagerFactoryBinding = ((Binding)linker.requestBinding("com.minonia.thumbnails.ThumbnailCacheManagerFactory", SyncDriveModule.class, getClass().getClassLoader()));
    // This key and the module method are the only differences from the non-groupspace adapter,
    // which requests the same factory key.
    this.downloaderBinding = ((Binding)linker.requestBinding("@javax.inject.Named(value=groupspace)/com.minonia.thumbnails.ThumbnailCacheManager$Downloader", SyncDriveModule.class, getClass().getClassLoader()));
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
    return this.module.provideThumbnailCacheManagerGCProvider(this.thumbnailCacheManagerFactoryBinding.get(), this.downloaderBinding.get());
  }
}
