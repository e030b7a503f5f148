/*
 * Maps the DeletePlaylistActionFactory interface to provideDeletePlaylistActionFactory, with
 * DeletePlaylistActionFactoryImpl as its only input. The Impl binding is resolved in attach and
 * declared in getDependencies. In get it is unwrapped and passed on, so attach must come first or
 * get dereferences a null field.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeletePlaylistActionFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDeletePlaylistActionFactoryProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;
    private Binding<DeletePlaylistActionFactoryImpl> deletePlaylistActionFactoryImplBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideDeletePlaylistActionFactoryProvidesAdapter(SyncDriveModule module) {
        super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeletePlaylistActionFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDeletePlaylistActionFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // Asking for the Impl by its own class name means the graph itself has to supply
        // DeletePlaylistActionFactoryImpl; this adapter only decides which interface it is exposed
        // as.
        this.deletePlaylistActionFactoryImplBinding = (Binding) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeletePlaylistActionFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        getBindings.add(this.deletePlaylistActionFactoryImplBinding);
    }

    @Override
    public final Object get() {
        // Because the singleton flag is true, the graph calls this once and caches the returned
        // factory for every later DeletePlaylistActionFactory injection.
        return this.module.provideDeletePlaylistActionFactory(this.deletePlaylistActionFactoryImplBinding.get());
    }
}
