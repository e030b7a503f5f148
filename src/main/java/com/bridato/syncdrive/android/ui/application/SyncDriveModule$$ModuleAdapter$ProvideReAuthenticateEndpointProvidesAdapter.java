/*
 * Derives the Boolean named reAuthenticateEndpoint from Android Resources through the module's
 * provideReAuthenticateEndpoint. The Resources binding is resolved in attach, declared in
 * getDependencies, and read in get when the flag is first needed.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideReAuthenticateEndpointProvidesAdapter extends ProvidesBinding<Boolean> {

    private final SyncDriveModule module;
    private Binding<Resources> resourcesBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideReAuthenticateEndpointProvidesAdapter(SyncDriveModule module) {
        // The Named prefix separates this flag from other Boolean keys in the graph, such as
        // quietOfflineMode; true makes the graph keep its first value.
        super("@javax.inject.Named(value=reAuthenticateEndpoint)/java.lang.Boolean", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideReAuthenticateEndpoint");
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
        return module.provideReAuthenticateEndpoint(resourcesBinding.get());
    }
}
