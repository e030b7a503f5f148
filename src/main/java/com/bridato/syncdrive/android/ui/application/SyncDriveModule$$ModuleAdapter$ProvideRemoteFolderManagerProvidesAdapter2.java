/*
 * Provides the sync-named RemoteFolderManager. attach resolves RemoteFolderManagerSyncImpl, and on
 * each get the adapter returns what SyncDriveModule.provideRemoteFolderManager makes of that
 * instance. Paired with the non-sync adapter, it lets one interface be injected in two variants
 * chosen by the Named qualifier.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.sync.dv.RemoteFolderManagerSyncImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRemoteFolderManagerProvidesAdapter2 extends ProvidesBinding {

    private final SyncDriveModule module;
    private Binding<RemoteFolderManagerSyncImpl> syncFolderManager;

    @Override
    public final Object get() {
        return module.provideRemoteFolderManager(syncFolderManager.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideRemoteFolderManagerProvidesAdapter2(SyncDriveModule module) {
        super("@javax.inject.Named(value=sync)/com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFolderManager", false,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRemoteFolderManager");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // The implementation comes from the sync package, not the datalayer api package used by
        // the non-sync variant. Only this key string ties the adapter to that class.
        syncFolderManager = (Binding<RemoteFolderManagerSyncImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.dv.RemoteFolderManagerSyncImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        getBindings.add(syncFolderManager);
    }
}
