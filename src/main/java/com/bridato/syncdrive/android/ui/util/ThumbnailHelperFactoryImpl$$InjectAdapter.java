/*
 * Dagger binding that builds ThumbnailHelperFactoryImpl from a Log, a
 * ThumbnailCacheManagerProvider and a ThumbnailCachingConfig. The linker calls attach to resolve
 * the three bindings by key. getDependencies lists them so they are linked before get runs. get
 * passes their values to the constructor. Unlike the helper's own adapter, it needs no Activity or
 * ImageView, since those belong to each helper rather than to the factory.
 */
package com.bridato.syncdrive.android.ui.util;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.minonia.thumbnails.ThumbnailCachingConfig;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Adapter implementation to support dependency injection.
 *
 * @see ThumbnailHelperFactoryImpl
 */
public final class ThumbnailHelperFactoryImpl$$InjectAdapter extends Binding<ThumbnailHelperFactoryImpl>
{

    /**
     * These fields are null until attach assigns them.
     */
    private Binding<Log> logBinding;
    private Binding<ThumbnailCacheManagerProvider> cacheManagerProviderBinding;
    private Binding<ThumbnailCachingConfig> configBinding;
    /**
     * Creates the binding for {@link ThumbnailHelperFactoryImpl}
     */
    public ThumbnailHelperFactoryImpl$$InjectAdapter() {
        // IS_SINGLETON makes the graph keep one factory and reuse it instead of calling get for
        // every request.
        super("com.bridato.syncdrive.android.ui.util.ThumbnailHelperFactoryImpl",
              "members/com.bridato.syncdrive.android.ui.util.ThumbnailHelperFactoryImpl",
              IS_SINGLETON,ThumbnailHelperFactoryImpl.class);
    }

    /**
     * Attach the implementation to the linker to inject its dependencies
     * {@inheritDoc}
     */
    @Override
    public final void attach(final Linker linker)
    {
        // Keys are fully qualified class names, and the factory class is passed as the class that
        // needs them.
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", ThumbnailHelperFactoryImpl.class,getClass().getClassLoader());
        cacheManagerProviderBinding = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider",
                ThumbnailHelperFactoryImpl.class,getClass().getClassLoader());
        configBinding = (Binding<ThumbnailCachingConfig>) linker.requestBinding("com.minonia.thumbnails.ThumbnailCachingConfig",
        								ThumbnailHelperFactoryImpl.class,getClass().getClassLoader());
    }

    /**
     * Adds all the dependencies to the getBindings
     * {@inheritDoc}
     */
    @Override
    public final void getDependencies(final Set<Binding<?>> getBindings,
                                      final Set<Binding<?>> injectMembersBindings) {
        // All three go to getBindings because the factory receives them through its constructor
        // and has no injected fields.
        getBindings.add(logBinding);
        getBindings.add(cacheManagerProviderBinding);
        getBindings.add(configBinding);
    }

    /**
     * returns injected instance of {@link ThumbnailHelperFactoryImpl}
     * {@inheritDoc}
     */
    @Override
    public final ThumbnailHelperFactoryImpl get()
    {
    	// The argument order must match the constructor's parameters log, provider, config.
    	return new ThumbnailHelperFactoryImpl(logBinding.get(),cacheManagerProviderBinding.get(),configBinding.get());
    }

}
