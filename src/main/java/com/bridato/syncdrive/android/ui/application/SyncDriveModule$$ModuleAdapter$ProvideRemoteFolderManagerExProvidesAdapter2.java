/*
 * Binds the sync-qualified RemoteFolderManagerEx. attach resolves RemoteFolderManagerExSyncImpl
 * from the graph, and get passes that instance to the provideRemoteFolderManagerEx overload that
 * accepts it. Both Ex adapters call a module method with the same name, so the static argument
 * type alone decides which overload runs.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.sync.dv.RemoteFolderManagerExSyncImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRemoteFolderManagerExProvidesAdapter2 extends ProvidesBinding {

    private final SyncDriveModule module;
    private Binding<RemoteFolderManagerExSyncImpl> syncFolderManagerEx;

    @Override
    public final Object get() {
        // syncFolderManagerEx is assigned only in attach, so reaching this line before linking
        // throws NullPointerException.
        return module.provideRemoteFolderManagerEx(syncFolderManagerEx.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideRemoteFolderManagerExProvidesAdapter2(SyncDriveModule module) {
        // The binding is unscoped, so each injection of the sync-named type gets a fresh call to
        // the module method.
        super("@javax.inject.Named(value=sync)/com.bridato.syncdrive.android.model.datalayer.api.dvext.user.RemoteFolderManagerEx", false,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRemoteFolderManagerEx");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        syncFolderManagerEx = (Binding<RemoteFolderManagerExSyncImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.dv.RemoteFolderManagerExSyncImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        getBindings.add(syncFolderManagerEx);
    }
}
