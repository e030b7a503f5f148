/*
 * Supplies the RemoteFileManager named sync by handing the RemoteFileManagerSyncImpl obtained from
 * the graph to the one-argument provideRemoteFileManager overload of SyncDriveModule. It shares
 * the interface with the non-sync adapter, and only the Named qualifier in the key separates the
 * two. get relies on attach having already filled syncImpl.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.sync.dv.RemoteFileManagerSyncImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRemoteFileManagerProvidesAdapter2 extends ProvidesBinding {

    private final SyncDriveModule module;
    private Binding<RemoteFileManagerSyncImpl> syncImpl;

    @Override
    public final Object get() {
        return module.provideRemoteFileManager(syncImpl.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideRemoteFileManagerProvidesAdapter2(SyncDriveModule module) {
        // The binding is unscoped, so every lookup calls the module again. An injection point must
        // carry the sync qualifier to reach this binding rather than the non-sync one.
        super("@javax.inject.Named(value=sync)/com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager", false,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRemoteFileManager");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        syncImpl = (Binding<RemoteFileManagerSyncImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.dv.RemoteFileManagerSyncImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        getBindings.add(syncImpl);
    }
}
