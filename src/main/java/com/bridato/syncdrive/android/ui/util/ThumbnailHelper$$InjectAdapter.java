/*
 * Dagger binding that builds a new ThumbnailHelper each time one is requested, passing every
 * dependency through the constructor. The linker calls attach first to resolve five bindings by
 * key. getDependencies then reports those five as get-time dependencies so they are linked before
 * use. get reads each resolved value and calls the constructor in the order log, cache manager
 * provider, caching config, activity, image view.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.minonia.thumbnails.ThumbnailCachingConfig;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Adapter implementation to support dependency injection.
 *
 * @see ThumbnailHelper
 */
public final class ThumbnailHelper$$InjectAdapter extends Binding<ThumbnailHelper>
{

    /**
     * Each of these five fields is null until attach runs, so calling get before attach would fail
     * with a NullPointerException.
     */
    private Binding<Log> logBinding;
    private Binding<ThumbnailCacheManagerProvider> cacheManagerProviderBinding;
    private Binding<ThumbnailCachingConfig> configBinding;
    private Binding<Activity> activityBinding;
    private Binding<ImageView> imageViewBinding;

    /**
     * Creates the binding for {@link ThumbnailHelper}
     */
    public ThumbnailHelper$$InjectAdapter() {
        // The first key provides the type and the second covers member injection. NOT_SINGLETON
        // means the graph calls get again for each request, giving every user its own helper bound
        // to its own ImageView.
        super("com.bridato.syncdrive.android.ui.util.ThumbnailHelper",
              "members/com.bridato.syncdrive.android.ui.util.ThumbnailHelper",
              NOT_SINGLETON,ThumbnailHelper.class);
    }

    /**
     * Attach the implementation to the linker to inject its dependencies
     * {@inheritDoc}
     */
    @Override
    public final void attach(final Linker linker)
    {
        // Each key is a fully qualified class name, and ThumbnailHelper.class is passed as the
        // class that needs it.
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", ThumbnailHelper.class,getClass().getClassLoader());
        cacheManagerProviderBinding = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider",
                ThumbnailHelper.class,getClass().getClassLoader());
        configBinding = (Binding<ThumbnailCachingConfig>) linker.requestBinding("com.minonia.thumbnails.ThumbnailCachingConfig",
                ThumbnailHelper.class,getClass().getClassLoader());
        activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity",ThumbnailHelper.class,getClass().getClassLoader());
        imageViewBinding = (Binding<ImageView>) linker.requestBinding("android.widget.ImageView",ThumbnailHelper.class,getClass().getClassLoader());
    }

    /**
     * Adds all the dependencies to the getBindings
     * {@inheritDoc}
     */
    @Override
    public final void getDependencies(final Set<Binding<?>> getBindings,
                                      final Set<Binding<?>> injectMembersBindings) {
        // All five go into getBindings and none into injectMembersBindings, because
        // ThumbnailHelper receives everything through its constructor and declares no injected
        // fields.
        getBindings.add(logBinding);
        getBindings.add(cacheManagerProviderBinding);
        getBindings.add(configBinding);
        getBindings.add(activityBinding);
        getBindings.add(imageViewBinding);
    }

    /**
     * returns injected instance of {@link ThumbnailHelper}
     * {@inheritDoc}
     */
    @Override
    public final ThumbnailHelper get()
    {
    	// The arguments follow the constructor's parameter order, so adding or reordering a
    	// dependency means changing attach, getDependencies and this call together.
    	return new ThumbnailHelper(logBinding.get(),cacheManagerProviderBinding.get(),configBinding.get(),
    			activityBinding.get(),imageViewBinding.get());
    }

}
