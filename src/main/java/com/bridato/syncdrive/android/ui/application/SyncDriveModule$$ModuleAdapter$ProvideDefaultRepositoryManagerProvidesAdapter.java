/*
 * Provides the DefaultRepositoryManager key by calling provideDefaultRepositoryManager with no
 * arguments, so neither attach nor getDependencies is overridden. The constructor passes true for
 * singleton, so the graph reuses the first manager it gets.
 */
package com.bridato.syncdrive.android.ui.application;

import dagger.internal.ProvidesBinding;

public final class SyncDriveModule$$ModuleAdapter$ProvideDefaultRepositoryManagerProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;

    public SyncDriveModule$$ModuleAdapter$ProvideDefaultRepositoryManagerProvidesAdapter(SyncDriveModule module) {
        super("com.bridato.syncdrive.android.model.application.DefaultRepositoryManager", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDefaultRepositoryManager");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final Object get() {
        return this.module.provideDefaultRepositoryManager();
    }
}
