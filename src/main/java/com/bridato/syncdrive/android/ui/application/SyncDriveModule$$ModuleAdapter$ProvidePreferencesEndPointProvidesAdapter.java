/*
 * Supplies PreferencesEndPoint by calling the module's providePreferencesEndPoint with the Android
 * Context and a String named applicationLabel, both taken from the graph. attach resolves the two
 * bindings, getDependencies reports both so Dagger can check them, and get reads them in the order
 * the module method expects its parameters.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;

import com.minonia.storage.preferences.PreferencesEndPoint;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvidePreferencesEndPointProvidesAdapter extends ProvidesBinding<PreferencesEndPoint> {

    private final SyncDriveModule module;
    private Binding<Context> contextBinding;
    private Binding<String> applicationLabelBinding;

    public SyncDriveModule$$ModuleAdapter$ProvidePreferencesEndPointProvidesAdapter(SyncDriveModule module) {
        super("com.minonia.storage.preferences.PreferencesEndPoint", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "providePreferencesEndPoint");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context",
                SyncDriveModule.class, getClass().getClassLoader());
        // The Named qualifier in the key limits this to the String bound as applicationLabel; an
        // unqualified String binding would not match.
        applicationLabelBinding = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=applicationLabel)/java.lang.String",
                SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, 
            Set<Binding<?>> overriddenBindings) {
        bindings.add(contextBinding);
        bindings.add(applicationLabelBinding);
    }

    @Override
    public PreferencesEndPoint get() {
        // Context comes first and the label second, matching providePreferencesEndPoint's
        // parameter order.
        return module.providePreferencesEndPoint(contextBinding.get(), applicationLabelBinding.get());
    }
}
