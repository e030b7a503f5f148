/*
 * Provides the DescriptionFilesVisitorFactory interface by passing the graph's
 * DescriptionFilesVisitorFactoryImpl to provideDescriptionFilesVisitorFactory. attach stores the
 * Impl binding, getDependencies declares it so the graph links it before use, and get unwraps it
 * and delegates to the module.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDescriptionFilesVisitorFactoryProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;
    private Binding<DescriptionFilesVisitorFactoryImpl> descriptionFilesVisitorFactoryImplBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideDescriptionFilesVisitorFactoryProvidesAdapter(SyncDriveModule module) {
        super("com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDescriptionFilesVisitorFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // The Impl class is requested by name, so this binding depends on the graph being able to
        // build DescriptionFilesVisitorFactoryImpl.
        this.descriptionFilesVisitorFactoryImplBinding = (Binding) linker.requestBinding("com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        getBindings.add(this.descriptionFilesVisitorFactoryImplBinding);
    }

    @Override
    public final Object get() {
        // Because the binding is marked singleton, the module method runs once and every
        // DescriptionFilesVisitorFactory injection then receives the cached factory. Calling this
        // before attach would dereference a null binding field.
        return this.module.provideDescriptionFilesVisitorFactory(this.descriptionFilesVisitorFactoryImplBinding.get());
    }
}
