/*
 * Module adapter that creates ThumbnailsLibraryModule and contributes its single provides binding,
 * for ThumbnailCacheManagerFactory, to the binding group.
 */
package com.minonia.thumbnails;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class ThumbnailsLibraryModule$$ModuleAdapter extends ModuleAdapter<ThumbnailsLibraryModule> {
    /**
     * Empty arrays: the module declares no injectable types, static injections or included
     * modules.
     */
    private static final String[] injectTypeNames = new String[0];
    private static final Class<?>[] staticInjectionTypes = new Class[0];
    private static final Class<?>[] includedModules = new Class[0];

    public ThumbnailsLibraryModule$$ModuleAdapter() {
        super(ThumbnailsLibraryModule.class, injectTypeNames, staticInjectionTypes, false, includedModules, false, true);
    }

    @Override
    public final ThumbnailsLibraryModule newModule() {
        return new ThumbnailsLibraryModule();
    }

    @Override
    public final void getBindings(BindingsGroup map, ThumbnailsLibraryModule module) {
        // The key here must equal the one passed to the provides adapter's super constructor.
        map.contributeProvidesBinding(
                "com.minonia.thumbnails.ThumbnailCacheManagerFactory",
                new ThumbnailsLibraryModule$$ModuleAdapter$ProvideThumbnailCacheManagerFactoryProvidesAdapter(module));
    }
}
