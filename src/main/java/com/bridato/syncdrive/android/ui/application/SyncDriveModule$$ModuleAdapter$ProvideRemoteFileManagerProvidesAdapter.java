/*
 * Builds the RemoteFileManager bound under the name non-sync by calling
 * SyncDriveModule.provideRemoteFileManager with the app Resources and a RemoteFileManagerFactory.
 * Both are resolved through the Linker. The factory key requested here is the one the
 * RemoteFileManagerFactory adapter supplies, so that adapter must be in the same graph. get reads
 * both bindings, so it depends on attach having run first.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManagerFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRemoteFileManagerProvidesAdapter extends ProvidesBinding {

    private final SyncDriveModule module;
    private Binding<Resources> resources;
    private Binding<RemoteFileManagerFactory> factory;

    @Override
    public final Object get() {
        return module.provideRemoteFileManager(resources.get(), factory.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideRemoteFileManagerProvidesAdapter(SyncDriveModule module) {
        // The false flag leaves the binding unscoped, so each get calls the module method again
        // and returns whatever it yields on that call. The Named prefix keeps this key apart from
        // the sync variant of the same interface.
        super("@javax.inject.Named(value=non-sync)/com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager", false,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRemoteFileManager");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SyncDriveModule.class, getClass().getClassLoader());
        factory = (Binding<RemoteFileManagerFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManagerFactory", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        getBindings.add(resources);
        getBindings.add(factory);
    }
}
