/*
 * Dagger binding that constructs the singleton ThumbnailCacheManagerFactoryImpl from twelve
 * injected collaborators. attach asks the linker for one binding per constructor parameter, keyed
 * by the parameter's fully qualified class name; getDependencies reports all twelve so the graph
 * can be checked; and get takes an instance from each and passes them to the constructor. attach
 * must run before get, since every binding field is null until then.
 */
package com.minonia.thumbnails;

import android.content.Context;
import android.content.res.Resources;

import com.minonia.storage.DataStorage;
import com.minonia.storage.configuration.DeviceProperties;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ThumbnailCacheManagerFactoryImpl$$InjectAdapter extends Binding<ThumbnailCacheManagerFactoryImpl> {
    /**
     * One field per constructor parameter; their declaration order is free, but the order of get's
     * arguments is not.
     */
    private Binding<Context> contextBinding;
    private Binding<Resources> resourcesBinding;
    private Binding<Log> logBinding;
    private Binding<LocalThumbnailsFactory> localThumbnailsFactoryBinding;
    private Binding<DeviceProperties> devicePropertiesBinding;
    private Binding<NetworkStatusProvider> networkStatusProviderBinding;
    private Binding<ThumbnailCachingConfig> thumbnailCachingConfigBinding;
    private Binding<DataStorage> dataStorageBinding;
    private Binding<PictureHelper> pictureHelperBinding;
    private Binding<FileContentMapper> fileContentMapperBinding;
    private Binding<ThumbnailRetryHash> thumbnailRetryHashBinding;
    private Binding<ThumbnailConfigHelper> thumbnailConfigHelperBinding;

    @Override
    public final ThumbnailCacheManagerFactoryImpl get() {
        // Arguments are positional and follow the constructor's parameter order, in which
        // thumbnailCachingConfig comes before dataStorage even though the fields are declared the
        // other way round.
        return new ThumbnailCacheManagerFactoryImpl(contextBinding.get(), resourcesBinding.get(), logBinding.get(), localThumbnailsFactoryBinding.get(), devicePropertiesBinding.get(), networkStatusProviderBinding.get(), thumbnailCachingConfigBinding.get(), dataStorageBinding.get(), pictureHelperBinding.get(), fileContentMapperBinding.get(), thumbnailRetryHashBinding.get(), thumbnailConfigHelperBinding.get());
    }

    public ThumbnailCacheManagerFactoryImpl$$InjectAdapter() {
        // The provide key is the class name, the members key carries the members/ prefix, and true
        // marks the binding as a singleton.
        super("com.minonia.thumbnails.ThumbnailCacheManagerFactoryImpl", "members/com.minonia.thumbnails.ThumbnailCacheManagerFactoryImpl", true, ThumbnailCacheManagerFactoryImpl.class);
    }

    @Override
    public final void attach(Linker linker) {
        // Each request names ThumbnailCacheManagerFactoryImpl as the class needing the key and
        // uses this adapter's class loader to find the target binding.
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", ThumbnailCacheManagerFactoryImpl.class, getClass()
                .getClassLoader());
        // Resources and Context are requested as separate keys, so each must be bound in the graph
        // on its own.
        resourcesBinding = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ThumbnailCacheManagerFactoryImpl.class, getClass()
                .getClassLoader());
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", ThumbnailCacheManagerFactoryImpl.class, getClass().getClassLoader());
        localThumbnailsFactoryBinding = (Binding<LocalThumbnailsFactory>) linker.requestBinding("com.minonia.thumbnails.LocalThumbnailsFactory", ThumbnailCacheManagerFactoryImpl.class, getClass().getClassLoader());
        devicePropertiesBinding = (Binding<DeviceProperties>) linker.requestBinding("com.minonia.storage.configuration.DeviceProperties", ThumbnailCacheManagerFactoryImpl.class, getClass().getClassLoader());
        networkStatusProviderBinding = (Binding<NetworkStatusProvider>) linker.requestBinding("com.minonia.thumbnails.NetworkStatusProvider", ThumbnailCacheManagerFactoryImpl.class, getClass()
                .getClassLoader());
        thumbnailCachingConfigBinding = (Binding<ThumbnailCachingConfig>) linker.requestBinding("com.minonia.thumbnails.ThumbnailCachingConfig", ThumbnailCacheManagerFactoryImpl.class, getClass().getClassLoader());
        dataStorageBinding = (Binding<DataStorage>) linker.requestBinding("com.minonia.storage.DataStorage", ThumbnailCacheManagerFactoryImpl.class, getClass()
                .getClassLoader());
        pictureHelperBinding = (Binding<PictureHelper>) linker.requestBinding("com.minonia.thumbnails.PictureHelper", ThumbnailCacheManagerFactoryImpl.class, getClass()
                .getClassLoader());
        fileContentMapperBinding = (Binding<FileContentMapper>) linker.requestBinding("com.minonia.thumbnails.FileContentMapper", ThumbnailCacheManagerFactoryImpl.class, getClass()
                .getClassLoader());
        thumbnailRetryHashBinding = (Binding<ThumbnailRetryHash>) linker.requestBinding("com.minonia.thumbnails.ThumbnailRetryHash", ThumbnailCacheManagerFactoryImpl.class, getClass()
                .getClassLoader());
        thumbnailConfigHelperBinding = (Binding<ThumbnailConfigHelper>) linker.requestBinding("com.minonia.thumbnails.ThumbnailConfigHelper", ThumbnailCacheManagerFactoryImpl.class, getClass()
                .getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency is a constructor argument, so all twelve go into the first set and the
        // second set is left untouched; any binding added to attach should be added here as well
        // so the two lists stay in step.
        getBindings.add(contextBinding);
        getBindings.add(resourcesBinding);
        getBindings.add(logBinding);
        getBindings.add(localThumbnailsFactoryBinding);
        getBindings.add(devicePropertiesBinding);
        getBindings.add(networkStatusProviderBinding);
        getBindings.add(thumbnailCachingConfigBinding);
        getBindings.add(dataStorageBinding);
        getBindings.add(pictureHelperBinding);
        getBindings.add(fileContentMapperBinding);
        getBindings.add(thumbnailRetryHashBinding);
        getBindings.add(thumbnailConfigHelperBinding);
    }
}
