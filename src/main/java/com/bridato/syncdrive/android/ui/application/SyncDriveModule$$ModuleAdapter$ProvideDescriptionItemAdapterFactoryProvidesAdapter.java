/*
 * Supplies the DescriptionItemAdapterFactory key from provideDescriptionItemAdapterFactory, which
 * takes the graph's DescriptionItemAdapterFactoryImpl as its sole argument. The Impl binding is
 * requested in attach, reported in getDependencies, and unwrapped in get, so the three calls share
 * that one field.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.adapters.DescriptionItemAdapterFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDescriptionItemAdapterFactoryProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;
    private Binding<DescriptionItemAdapterFactoryImpl> descriptionItemAdapterFactoryImplBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideDescriptionItemAdapterFactoryProvidesAdapter(SyncDriveModule module) {
        super("com.bridato.syncdrive.android.ui.adapters.DescriptionItemAdapterFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDescriptionItemAdapterFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // The request names the concrete Impl class, so the graph must be able to construct
        // DescriptionItemAdapterFactoryImpl for this key to resolve.
        this.descriptionItemAdapterFactoryImplBinding = (Binding) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.DescriptionItemAdapterFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        getBindings.add(this.descriptionItemAdapterFactoryImplBinding);
    }

    @Override
    public final Object get() {
        // With the singleton flag true, this delegation happens once per graph and the same
        // adapter factory is handed out afterwards.
        return this.module.provideDescriptionItemAdapterFactory(this.descriptionItemAdapterFactoryImplBinding.get());
    }
}
