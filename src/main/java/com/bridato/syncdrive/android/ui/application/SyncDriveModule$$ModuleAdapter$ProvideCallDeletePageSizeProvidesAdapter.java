/*
 * Provides the Integer named callDelete by asking SyncDriveModule.provideCallDeletePageSize to
 * derive it from the graph's ApiConfigManager. Unlike the other adapters here, its singleton flag
 * is false, so the graph calls get for every injection and works the value out again each time.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideCallDeletePageSizeProvidesAdapter extends ProvidesBinding {
    private Binding<ApiConfigManager> apiConfigManagerBinding;
    private final SyncDriveModule module;

    @Override
    public final Object get() {
        return this.module.provideCallDeletePageSize(this.apiConfigManagerBinding.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideCallDeletePageSizeProvidesAdapter(SyncDriveModule module) {
        // Not a singleton: each injection runs provideCallDeletePageSize again against the
        // ApiConfigManager, while values already injected keep what they received.
        super("@javax.inject.Named(value=callDelete)/java.lang.Integer", false, "com.bridato.syncdrive.android" +
                ".ui.application.SyncDriveModule", "provideCallDeletePageSize");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        this.apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model" +
                ".configuration.ApiConfigManager", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set set, Set set2) {
        set.add(this.apiConfigManagerBinding);
    }
}
