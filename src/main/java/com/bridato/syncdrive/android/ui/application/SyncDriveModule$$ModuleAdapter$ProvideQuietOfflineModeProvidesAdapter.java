/*
 * Derives the Boolean named quietOfflineMode from Android Resources via the module's
 * provideQuietOfflineMode. attach resolves the Resources binding, getDependencies reports it, and
 * get asks the module for the flag; because the constructor passes true, the first answer is kept.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideQuietOfflineModeProvidesAdapter extends ProvidesBinding<Boolean> {

    private final SyncDriveModule module;
    private Binding<Resources> resourcesBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideQuietOfflineModeProvidesAdapter(SyncDriveModule module) {
        // The Named qualifier keeps this Boolean apart from the module's other Boolean bindings,
        // such as reAuthenticateEndpoint and refreshAuthEnabled, which use different names.
        super("@javax.inject.Named(value=quietOfflineMode)/java.lang.Boolean", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideQuietOfflineMode");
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
        return module.provideQuietOfflineMode(resourcesBinding.get());
    }
}
