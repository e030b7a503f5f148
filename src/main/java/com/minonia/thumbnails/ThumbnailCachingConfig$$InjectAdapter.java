/*
 * Dagger binding that builds the singleton ThumbnailCachingConfig from a ThumbnailConfigHelper and
 * DeviceProperties; attach resolves both, getDependencies lists them, and get constructs the
 * config.
 */
package com.minonia.thumbnails;

import com.minonia.storage.configuration.DeviceProperties;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ThumbnailCachingConfig$$InjectAdapter extends Binding<ThumbnailCachingConfig> {
    private Binding<ThumbnailConfigHelper> configHelperBinding;
    private Binding<DeviceProperties> devicePropertiesBinding;

    @Override
    public final ThumbnailCachingConfig get() {
        // Argument order follows the constructor, config helper first and device properties
        // second; both bindings are null until attach has run.
        return new ThumbnailCachingConfig(configHelperBinding.get(), devicePropertiesBinding.get());
    }

    public ThumbnailCachingConfig$$InjectAdapter() {
        super("com.minonia.thumbnails.ThumbnailCachingConfig", "members/com.minonia.thumbnails.ThumbnailCachingConfig", true, ThumbnailCachingConfig.class);
    }

    @Override
    public final void attach(Linker linker) {
        configHelperBinding = (Binding<ThumbnailConfigHelper>) linker.requestBinding("com.minonia.thumbnails.ThumbnailConfigHelper", ThumbnailCachingConfig.class, getClass()
                .getClassLoader());
        devicePropertiesBinding = (Binding<DeviceProperties>) linker.requestBinding("com.minonia.storage.configuration.DeviceProperties", ThumbnailCachingConfig.class, getClass()
                .getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are constructor dependencies, so they go into the first set; nothing is
        // field-injected.
        getBindings.add(configHelperBinding);
        getBindings.add(devicePropertiesBinding);
    }
}
