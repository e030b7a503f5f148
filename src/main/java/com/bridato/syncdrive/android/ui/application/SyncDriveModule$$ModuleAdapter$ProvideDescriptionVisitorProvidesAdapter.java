/*
 * Resolves DescriptionVisitorImpl during attach and lists it as the only dependency. On each get
 * call it passes the Impl to provideDescriptionVisitor. The binding field must be filled by attach
 * before get is called.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Binds the DescriptionVisitor interface key, declared under com.minonia.containers.visitors,
 * to the result of provideDescriptionVisitor.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideDescriptionVisitorProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;
    private Binding<DescriptionVisitorImpl> descriptionVisitorImplBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideDescriptionVisitorProvidesAdapter(SyncDriveModule module) {
        // Unlike the other adapters here, the singleton flag is false, so every DescriptionVisitor
        // injection calls provideDescriptionVisitor again. Whether that yields a new object
        // depends on the module method and on how the Impl binding is scoped.
        super("com.minonia.containers.visitors.DescriptionVisitor", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDescriptionVisitor");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        this.descriptionVisitorImplBinding = (Binding) linker.requestBinding("com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        getBindings.add(this.descriptionVisitorImplBinding);
    }

    @Override
    public final Object get() {
        return this.module.provideDescriptionVisitor(this.descriptionVisitorImplBinding.get());
    }
}
