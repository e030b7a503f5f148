/*
 * Provides the non-sync RepositoryManager by resolving RepositoryManagerImpl during attach and
 * passing it to SyncDriveModule.provideRepositoryManager whenever get is called. attach must run
 * first, since get dereferences the binding it stores.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.RepositoryManagerImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRepositoryManagerProvidesAdapter extends ProvidesBinding {

    private final SyncDriveModule module;
    private Binding<RepositoryManagerImpl> repositoryManager;

    @Override
    public final Object get() {
        return module.provideRepositoryManager(repositoryManager.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideRepositoryManagerProvidesAdapter(SyncDriveModule module) {
        // The binding is unscoped, so repeated lookups each invoke the module method. The non-sync
        // name must match the qualifier used at injection sites.
        super("@javax.inject.Named(value=non-sync)/com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryManager", false,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRepositoryManager");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        repositoryManager = (Binding<RepositoryManagerImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.RepositoryManagerImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Reports the one binding that get depends on. Without it, graph validation could not
        // notice that RepositoryManagerImpl is unbound.
        getBindings.add(repositoryManager);
    }
}
