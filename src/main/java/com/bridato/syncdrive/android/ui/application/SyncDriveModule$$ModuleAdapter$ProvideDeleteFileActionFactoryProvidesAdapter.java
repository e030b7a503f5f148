/*
 * Binds the DeleteFileActionFactory interface key to provideDeleteFileActionFactory, which is fed
 * the concrete DeleteFileActionFactoryImpl from the graph. attach fills the single binding field,
 * getDependencies reports that field for linking, and get unwraps it and hands it to the module.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileActionFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDeleteFileActionFactoryProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;
    private Binding<DeleteFileActionFactoryImpl> deleteFileActionFactoryImplBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideDeleteFileActionFactoryProvidesAdapter(SyncDriveModule module) {
        super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileActionFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDeleteFileActionFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // The key requested here is the concrete Impl class, so the graph must be able to build
        // DeleteFileActionFactoryImpl on its own.
        this.deleteFileActionFactoryImplBinding = (Binding) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileActionFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        getBindings.add(this.deleteFileActionFactoryImplBinding);
    }

    @Override
    public final Object get() {
        // The constructor sets the singleton flag, so this delegation runs once per graph and
        // later injections reuse the same factory.
        return this.module.provideDeleteFileActionFactory(this.deleteFileActionFactoryImplBinding.get());
    }
}
