/*
 * Supplies RetrieveSharedPlaylistInfoActionFactory. attach resolves
 * RetrieveSharedPlaylistInfoActionFactoryImpl through the Linker, and get passes it to
 * SyncDriveModule.provideRetrieveSharedPlaylistInfoActionFactory. The singleton flag means that
 * call happens once per graph and the returned factory is reused.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveSharedPlaylistInfoActionFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRetrieveSharedPlaylistInfoActionFactoryProvidesAdapter extends ProvidesBinding {

    private final SyncDriveModule module;
    private Binding<RetrieveSharedPlaylistInfoActionFactoryImpl> factoryImpl;

    @Override
    public final Object get() {
        return module.provideRetrieveSharedPlaylistInfoActionFactory(factoryImpl.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideRetrieveSharedPlaylistInfoActionFactoryProvidesAdapter(SyncDriveModule module) {
        // The key has no qualifier, so any unqualified request for this factory type resolves
        // here. A second unqualified binding of the same type would clash with it.
        super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveSharedPlaylistInfoActionFactory", true,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRetrieveSharedPlaylistInfoActionFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // The unchecked cast is accepted because the Linker returns bindings as a raw type. The
        // key string alone determines which binding comes back.
        factoryImpl = (Binding<RetrieveSharedPlaylistInfoActionFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveSharedPlaylistInfoActionFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Lists the single dependency. A full-graph check uses it to confirm that the
        // implementation is bound.
        getBindings.add(factoryImpl);
    }
}
