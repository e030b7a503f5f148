/*
 * Supplies the unqualified RemoteFileManagerFactory by passing the RemoteFileManagerFactoryImpl it
 * resolved from the graph to SyncDriveModule.provideRemoteFileManagerFactory. The Linker must call
 * attach before get, because attach fills the binding that get reads. getDependencies then reports
 * that same binding so graph validation can follow it.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManagerFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRemoteFileManagerFactoryProvidesAdapter extends ProvidesBinding {

    private final SyncDriveModule module;
    private Binding<RemoteFileManagerFactoryImpl> factoryImpl;

    @Override
    public final Object get() {
        return module.provideRemoteFileManagerFactory(factoryImpl.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideRemoteFileManagerFactoryProvidesAdapter(SyncDriveModule module) {
        // The true flag makes this a singleton binding, so the module method runs once per graph
        // and later lookups reuse its result. The module class and method names only identify
        // where the binding came from.
        super("com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManagerFactory", true,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRemoteFileManagerFactory");
        this.module = module;
        // With the library flag off, this binding is not exempt when a full-graph check reports
        // unused bindings.
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        factoryImpl = (Binding<RemoteFileManagerFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManagerFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        getBindings.add(factoryImpl);
    }
}
