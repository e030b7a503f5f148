/*
 * Supplies a qualified ThumbnailCacheManager Downloader by passing the graph's DownloaderImpl to
 * provideDownloader. attach resolves the Impl, getDependencies reports it, and get unwraps it and
 * delegates; the singleton flag keeps the first result.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.thumbnails.DownloaderImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDownloaderProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;
    private Binding<DownloaderImpl> downloaderImplBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideDownloaderProvidesAdapter(SyncDriveModule module) {
        // The provided key is the nested Downloader type qualified with Named non-groupspace, so
        // only injection points carrying that same name receive this instance. An unqualified
        // Downloader request does not match it.
        super("@javax.inject.Named(value=non-groupspace)/com.minonia.thumbnails.ThumbnailCacheManager$Downloader", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDownloader");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        this.downloaderImplBinding = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.thumbnails.DownloaderImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        getBindings.add(this.downloaderImplBinding);
    }

    @Override
    public final Object get() {
        return this.module.provideDownloader(this.downloaderImplBinding.get());
    }
}
