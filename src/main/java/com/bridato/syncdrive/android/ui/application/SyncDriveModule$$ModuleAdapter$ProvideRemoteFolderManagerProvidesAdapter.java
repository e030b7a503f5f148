/*
 * Provides the non-sync RemoteFolderManager. The Linker calls attach to look up
 * RemoteFolderManagerImpl, and each get forwards that implementation to
 * SyncDriveModule.provideRemoteFolderManager. The single dependency is exposed through
 * getDependencies so the graph can be checked for missing bindings before use.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.RemoteFolderManagerImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRemoteFolderManagerProvidesAdapter extends ProvidesBinding {

    private final SyncDriveModule module;
    private Binding<RemoteFolderManagerImpl> folderManager;

    @Override
    public final Object get() {
        return module.provideRemoteFolderManager(folderManager.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideRemoteFolderManagerProvidesAdapter(SyncDriveModule module) {
        // The key is the qualifier annotation, a slash, then the type name. If the Named value
        // here stops matching what injection points ask for, those points are left without a
        // binding.
        super("@javax.inject.Named(value=non-sync)/com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFolderManager", false,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRemoteFolderManager");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        folderManager = (Binding<RemoteFolderManagerImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.RemoteFolderManagerImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        getBindings.add(folderManager);
    }
}
