/*
 * Dagger binding that builds the single shared ThumbnailShadowsUtils from a Log, a Context and a
 * ResourcesHelper. attach resolves the three bindings by key, getDependencies marks them as needed
 * before get, and get hands their values to the constructor.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.Context;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Adapter implementation to support dependency injection.
 *
 * @see ThumbnailShadowsUtils
 */
public final class ThumbnailShadowsUtils$$InjectAdapter extends Binding<ThumbnailShadowsUtils>
{

    /**
     * These fields stay null until attach runs.
     */
    private Binding<Log> logBinding;
    private Binding<Context> contextBinding;
    private Binding<ResourcesHelper> resourcesHelperBinding;

    /**
     * Creates the binding for {@link ThumbnailShadowsUtils}
     */
    public ThumbnailShadowsUtils$$InjectAdapter() {
        // Marked singleton, so every user shares one instance and the shadow bitmaps it loads.
        super("com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils",
              "members/com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils",
              IS_SINGLETON,ThumbnailShadowsUtils.class);
    }

    /**
     * Attach the implementation to the linker to inject its dependencies
     * {@inheritDoc}
     */
    @Override
    public final void attach(final Linker linker)
    {
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", ThumbnailShadowsUtils.class,getClass().getClassLoader());
        // Context is requested by its plain Android class name, so whichever Context the graph
        // binds under that key is the one injected.
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context",ThumbnailShadowsUtils.class,getClass().getClassLoader());
        resourcesHelperBinding = (Binding<ResourcesHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ResourcesHelper",
                ThumbnailShadowsUtils.class,getClass().getClassLoader());
    }

    /**
     * Adds all the dependencies to the getBindings
     * {@inheritDoc}
     */
    @Override
    public final void getDependencies(final Set<Binding<?>> getBindings,
                                      final Set<Binding<?>> injectMembersBindings) {
        // Constructor injection only, so the bindings go to getBindings.
        getBindings.add(logBinding);
        getBindings.add(contextBinding);
        getBindings.add(resourcesHelperBinding);
    }

    /**
     * returns injected instance of {@link ThumbnailShadowsUtils}
     * {@inheritDoc}
     */
    @Override
    public final ThumbnailShadowsUtils get()
    {
       // Arguments follow the constructor order log, context, resources helper.
       return new ThumbnailShadowsUtils(logBinding.get(),contextBinding.get(),resourcesHelperBinding.get());
    }

}
