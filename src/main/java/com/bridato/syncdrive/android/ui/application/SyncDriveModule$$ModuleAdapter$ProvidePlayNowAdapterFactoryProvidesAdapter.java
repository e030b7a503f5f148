/*
 * Exposes PlayNowAdapterFactory through Dagger by passing the PlayNowAdapterFactoryImpl resolved
 * from the graph to the module's providePlayNowAdapterFactory. attach looks the implementation
 * binding up, getDependencies reports it, and get reads it whenever a value is needed; the true
 * flag in the constructor makes the graph reuse the first result.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.adapters.PlayNowAdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.PlayNowAdapterFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvidePlayNowAdapterFactoryProvidesAdapter extends ProvidesBinding<PlayNowAdapterFactory> {

    private final SyncDriveModule module;
    private Binding<PlayNowAdapterFactoryImpl> playNowAdapterFactoryImplBinding;

    public SyncDriveModule$$ModuleAdapter$ProvidePlayNowAdapterFactoryProvidesAdapter(SyncDriveModule module) {
        super("com.bridato.syncdrive.android.ui.adapters.PlayNowAdapterFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "providePlayNowAdapterFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
        playNowAdapterFactoryImplBinding = (Binding<PlayNowAdapterFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.PlayNowAdapterFactoryImpl",
                SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, 
            Set<Binding<?>> overriddenBindings) {
        // Without this entry Dagger's dependency analysis would not see that this binding needs
        // PlayNowAdapterFactoryImpl, so a missing or cyclic dependency could go unreported.
        bindings.add(playNowAdapterFactoryImplBinding);
    }

    @Override
    public PlayNowAdapterFactory get() {
        return module.providePlayNowAdapterFactory(playNowAdapterFactoryImplBinding.get());
    }
}
