/*
 * Supplies a PathsConfig to the Dagger object graph by calling the module's providePathConfig with
 * a PathsConfigHelper taken from another binding. The linker first calls attach to resolve that
 * helper binding, getDependencies then reports it for graph checks, and get builds the value on
 * demand.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.PathsConfigHelper;
import com.minonia.storage.configuration.PathsConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvidePathConfigProvidesAdapter extends ProvidesBinding<PathsConfig> {

    private final SyncDriveModule module;
    private Binding<PathsConfigHelper> pathsConfigHelperBinding;

    public SyncDriveModule$$ModuleAdapter$ProvidePathConfigProvidesAdapter(SyncDriveModule module) {
        // The true flag marks the binding as a singleton, so the graph keeps the first PathsConfig
        // instead of calling providePathConfig on every injection.
        super("com.minonia.storage.configuration.PathsConfig", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "providePathConfig");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
        pathsConfigHelperBinding = (Binding<PathsConfigHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.PathsConfigHelper",
                SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, 
            Set<Binding<?>> overriddenBindings) {
        bindings.add(pathsConfigHelperBinding);
    }

    @Override
    public PathsConfig get() {
        return module.providePathConfig(pathsConfigHelperBinding.get());
    }
}
