/*
 * Dagger provides-binding that serves ThumbnailCacheManagerFactory by passing the resolved
 * ThumbnailCacheManagerFactoryImpl to the module's provide method.
 */
package com.minonia.thumbnails;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class ThumbnailsLibraryModule$$ModuleAdapter$ProvideThumbnailCacheManagerFactoryProvidesAdapter extends ProvidesBinding<ThumbnailCacheManagerFactory> {
    private Binding<ThumbnailCacheManagerFactoryImpl> factoryImplBinding;
    private final ThumbnailsLibraryModule module;

    @Override
    public final ThumbnailCacheManagerFactory get() {
        // factoryImplBinding is set in attach; get delegates to the module instance given at
        // construction.
        return module.provideThumbnailCacheManagerFactory(factoryImplBinding.get());
    }

    public ThumbnailsLibraryModule$$ModuleAdapter$ProvideThumbnailCacheManagerFactoryProvidesAdapter(ThumbnailsLibraryModule module) {
        // The key is the interface name, true marks it as a singleton, and the module class and
        // method names identify the provider.
        super("com.minonia.thumbnails.ThumbnailCacheManagerFactory", true, "com.minonia.thumbnails.ThumbnailsLibraryModule", "provideThumbnailCacheManagerFactory");
        this.module = module;
        setLibrary(true);
    }

    @Override
    public final void attach(Linker linker) {
        // ThumbnailsLibraryModule, not the implementation class, is named as the class requiring
        // the implementation binding.
        factoryImplBinding = (Binding<ThumbnailCacheManagerFactoryImpl>) linker.requestBinding("com.minonia.thumbnails.ThumbnailCacheManagerFactoryImpl", ThumbnailsLibraryModule.class, getClass()
                .getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(factoryImplBinding);
    }
}
