/*
 * Binds the non-sync RemoteFolderManagerEx. attach resolves RemoteFolderManagerExImpl, and get
 * passes it through SyncDriveModule.provideRemoteFolderManagerEx. Validation learns of this single
 * dependency from getDependencies, which reports the same binding that attach requested.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.impl.RemoteFolderManagerExImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRemoteFolderManagerExProvidesAdapter extends ProvidesBinding {

    private final SyncDriveModule module;
    private Binding<RemoteFolderManagerExImpl> folderManagerEx;

    @Override
    public final Object get() {
        return module.provideRemoteFolderManagerEx(folderManagerEx.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideRemoteFolderManagerExProvidesAdapter(SyncDriveModule module) {
        // The binding is unscoped under the non-sync name. The sync adapter registers the same
        // interface with value=sync, so the two keys do not collide.
        super("@javax.inject.Named(value=non-sync)/com.bridato.syncdrive.android.model.datalayer.api.dvext.user.RemoteFolderManagerEx", false,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRemoteFolderManagerEx");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // SyncDriveModule is named as the requester, so a missing implementation binding is
        // reported against that module. The adapter's own class loader is used to load the
        // requested type.
        folderManagerEx = (Binding<RemoteFolderManagerExImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.api.dvext.user.impl.RemoteFolderManagerExImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        getBindings.add(folderManagerEx);
    }
}
