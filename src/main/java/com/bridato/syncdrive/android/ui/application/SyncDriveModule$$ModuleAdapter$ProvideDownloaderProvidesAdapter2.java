/*
 * Supplies the groupspace-qualified ThumbnailCacheManager$Downloader by handing a linked
 * DownloaderGroupspaceImpl to SyncDriveModule.provideDownloader. Dagger calls attach first to
 * resolve the dependency, then getDependencies for graph checks, then get for each request.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.thumbnails.DownloaderGroupspaceImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDownloaderProvidesAdapter2 extends ProvidesBinding
{
  private final SyncDriveModule module;
  private Binding<DownloaderGroupspaceImpl> downloaderGroupspaceImpl;

  public SyncDriveModule$$ModuleAdapter$ProvideDownloaderProvidesAdapter2(SyncDriveModule module)
  {
    // The key joins the Named qualifier and the type, and any request elsewhere must use the
    // identical string to reach this binding. The value true marks it as a singleton, so Dagger
    // caches one result.
    super("@javax.inject.Named(value=groupspace)/com.minonia.thumbnails.ThumbnailCacheManager$Downloader", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDownloader");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    this.downloaderGroupspaceImpl = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.thumbnails.DownloaderGroupspaceImpl", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(this.downloaderGroupspaceImpl);
  }

  @Override
  public final Object get()
  {
    return this.module.provideDownloader(this.downloaderGroupspaceImpl.get());
  }
}
