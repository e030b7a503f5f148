/*
 * Binds RestoreTaskFactory as a graph-wide singleton. attach looks up RestoreTaskFactoryImpl, and
 * the first get passes it to SyncDriveModule.provideRestoreTaskFactory. getDependencies exposes
 * that lookup so validation can confirm the implementation is bound.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTaskFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRestoreTaskFactoryProvidesAdapter extends ProvidesBinding {

    private final SyncDriveModule module;
    private Binding<RestoreTaskFactoryImpl> factoryImpl;

    @Override
    public final Object get() {
        return module.provideRestoreTaskFactory(factoryImpl.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideRestoreTaskFactoryProvidesAdapter(SyncDriveModule module) {
        // The singleton flag means the module method's result is cached after the first call. Any
        // state that factory holds is therefore shared by all its users.
        super("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTaskFactory", true,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRestoreTaskFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        factoryImpl = (Binding<RestoreTaskFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTaskFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        getBindings.add(factoryImpl);
    }
}
