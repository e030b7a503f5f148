/*
 * Exposes DeletePlaylistTaskFactoryImpl under the DeletePlaylistTaskFactory interface key by
 * routing it through provideDeletePlaylistTaskFactory. The single dependency follows the usual
 * path: it is requested in attach, listed in getDependencies so the graph can link it, and read in
 * get when the module method is invoked.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.DeletePlaylistTaskFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDeletePlaylistTaskFactoryProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;
    private Binding<DeletePlaylistTaskFactoryImpl> deletePlaylistTaskFactoryImplBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideDeletePlaylistTaskFactoryProvidesAdapter(SyncDriveModule module) {
        super("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.DeletePlaylistTaskFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDeletePlaylistTaskFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // The Impl key is a concrete class in the same tasks package, so the graph has to be able
        // to construct DeletePlaylistTaskFactoryImpl before this binding can produce anything.
        this.deletePlaylistTaskFactoryImplBinding = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.DeletePlaylistTaskFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        getBindings.add(this.deletePlaylistTaskFactoryImplBinding);
    }

    @Override
    public final Object get() {
        // get relies on attach having run; with the singleton flag set, the resulting factory is
        // created once and shared by all injection points.
        return this.module.provideDeletePlaylistTaskFactory(this.deletePlaylistTaskFactoryImplBinding.get());
    }
}
