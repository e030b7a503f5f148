/*
 * Binds the AlbumsListAdapterFactory interface key to
 * SyncDriveModule.provideAlbumsListAdapterFactory and feeds it the AlbumsListAdapterFactoryImpl
 * that the Linker resolves. The dependency field is set in attach and read in get, so the Linker
 * must call attach first.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.adapters.AlbumsListAdapterFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideAlbumsListAdapterFactoryProvidesAdapter extends ProvidesBinding {
    /**
     * Holds the Impl binding returned by requestBinding; it may still be unlinked until the Linker
     * finishes, which is why getDependencies must expose it.
     */
    private Binding<AlbumsListAdapterFactoryImpl> albumsListAdapterFactoryImplBinding;
    private final SyncDriveModule module;

    @Override
    public final Object get() {
        return this.module.provideAlbumsListAdapterFactory(this.albumsListAdapterFactoryImplBinding.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideAlbumsListAdapterFactoryProvidesAdapter(SyncDriveModule module) {
        super("com.bridato.syncdrive.android.ui.adapters" + ".AlbumsListAdapterFactory", true, "com.bridato.syncdrive" +
                ".android.ui.application.SyncDriveModule", "provideAlbumsListAdapterFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        this.albumsListAdapterFactoryImplBinding = (Binding<AlbumsListAdapterFactoryImpl>) linker.requestBinding("com" +
                ".bridato.syncdrive.android.ui.adapters.AlbumsListAdapterFactoryImpl", SyncDriveModule.class,
                getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set set, Set set2) {
        // The second set, used for members injection, is left untouched because this binding has
        // no such dependencies.
        set.add(this.albumsListAdapterFactoryImplBinding);
    }
}
