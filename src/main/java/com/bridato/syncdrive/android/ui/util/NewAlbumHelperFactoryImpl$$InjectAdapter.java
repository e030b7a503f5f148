/*
 * Dagger 1 binding that builds the singleton NewAlbumHelperFactoryImpl through its constructor.
 * The linker first calls attach to resolve one binding per constructor parameter. Then
 * getDependencies reports those bindings for graph validation, and get resolves each one and
 * passes them in the constructor's order. The binding fields stay null until attach runs, so get
 * depends on that call order.
 */
package com.bridato.syncdrive.android.ui.util;

import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.NewAlbumPlaylistActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class NewAlbumHelperFactoryImpl$$InjectAdapter extends Binding {
    private Binding<Log> logBinding;
    private Binding<Provider<BundleHelper>> bundleHelperProviderBinding;
    private Binding<NewAlbumPlaylistActionFactory> newAlbumPlaylistActionFactoryBinding;
    private Binding<UpdatePlaylistsAlbumsActionFactory> updatePlaylistsAlbumsActionFactoryBinding;

    public NewAlbumHelperFactoryImpl$$InjectAdapter() {
        // The first key is what other bindings request and the members key serves member-only
        // injection; true marks the binding as a singleton, matching the class's @Singleton
        // annotation.
        super("com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactoryImpl", "members/com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactoryImpl", true, NewAlbumHelperFactoryImpl.class);
    }

    @Override
    public final void attach(Linker linker) {
        this.logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", NewAlbumHelperFactoryImpl.class, getClass().getClassLoader());
        // The key names the Provider itself rather than BundleHelper, so the factory receives a
        // provider instead of one resolved instance.
        this.bundleHelperProviderBinding = (Binding<Provider<BundleHelper>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.BundleHelper>", NewAlbumHelperFactoryImpl.class, getClass().getClassLoader());
        this.newAlbumPlaylistActionFactoryBinding = (Binding<NewAlbumPlaylistActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.NewAlbumPlaylistActionFactory", NewAlbumHelperFactoryImpl.class, getClass().getClassLoader());
        this.updatePlaylistsAlbumsActionFactoryBinding = (Binding<UpdatePlaylistsAlbumsActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory", NewAlbumHelperFactoryImpl.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        getBindings.add(this.logBinding);
        getBindings.add(this.bundleHelperProviderBinding);
        getBindings.add(this.newAlbumPlaylistActionFactoryBinding);
        getBindings.add(this.updatePlaylistsAlbumsActionFactoryBinding);
    }

    @Override
    public final Object get() {
        // Argument order must match the constructor's parameter order: log, bundle helper
        // provider, new-album action factory, update action factory.
        return new NewAlbumHelperFactoryImpl(this.logBinding.get(), this.bundleHelperProviderBinding.get(), this.newAlbumPlaylistActionFactoryBinding.get(), this.updatePlaylistsAlbumsActionFactoryBinding.get());
    }
}
