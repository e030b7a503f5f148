/*
 * Provides the sync-named RepositoryManager. attach resolves RepositoryManagerSyncImpl, and get
 * passes it to the provideRepositoryManager overload taking that type. Apart from the qualifier
 * and the implementation class, it matches the non-sync adapter, so the two must keep distinct
 * Named values.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.sync.dv.RepositoryManagerSyncImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRepositoryManagerProvidesAdapter2 extends ProvidesBinding {

    private final SyncDriveModule module;
    private Binding<RepositoryManagerSyncImpl> syncRepositoryManager;

    @Override
    public final Object get() {
        return module.provideRepositoryManager(syncRepositoryManager.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideRepositoryManagerProvidesAdapter2(SyncDriveModule module) {
        // The binding is unscoped. The value=sync qualifier is the only thing separating this key
        // from the non-sync RepositoryManager key.
        super("@javax.inject.Named(value=sync)/com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryManager", false,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRepositoryManager");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        syncRepositoryManager = (Binding<RepositoryManagerSyncImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.dv.RepositoryManagerSyncImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Hands the sync implementation binding to validation, which then checks that it can be
        // resolved.
        getBindings.add(syncRepositoryManager);
    }
}
