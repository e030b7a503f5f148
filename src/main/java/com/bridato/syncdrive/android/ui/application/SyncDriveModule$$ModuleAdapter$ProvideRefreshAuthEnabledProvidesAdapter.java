/*
 * Derives the Boolean named refreshAuthEnabled from Android Resources using the module's
 * provideRefreshAuthEnabled. attach resolves Resources, getDependencies lists it for graph
 * validation, and get returns the module's answer.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRefreshAuthEnabledProvidesAdapter extends ProvidesBinding<Boolean> {

    private final SyncDriveModule module;
    private Binding<Resources> resourcesBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideRefreshAuthEnabledProvidesAdapter(SyncDriveModule module) {
        // Only requests for a Boolean qualified as refreshAuthEnabled match this key; the true
        // flag makes the graph compute the value once and reuse it.
        super("@javax.inject.Named(value=refreshAuthEnabled)/java.lang.Boolean", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRefreshAuthEnabled");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
        resourcesBinding = (Binding<Resources>) linker.requestBinding("android.content.res.Resources",
                SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, 
            Set<Binding<?>> overriddenBindings) {
        bindings.add(resourcesBinding);
    }

    @Override
    public Boolean get() {
        return module.provideRefreshAuthEnabled(resourcesBinding.get());
    }
}
