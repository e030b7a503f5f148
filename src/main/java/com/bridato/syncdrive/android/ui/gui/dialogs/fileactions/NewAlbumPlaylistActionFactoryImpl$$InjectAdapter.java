/*
 * Dagger 1 binding that builds NewAlbumPlaylistActionFactoryImpl through its constructor. The
 * linker must call attach before get, because attach fills the four binding fields and get
 * dereferences them. getDependencies reports those same four bindings to the graph so it can link
 * and check them. get then creates a factory from the values those bindings supply.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.NewPlayListTaskFactory;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NewAlbumPlaylistActionFactoryImpl$$InjectAdapter
        extends Binding<NewAlbumPlaylistActionFactoryImpl> {
    private Binding<Log> logBinding;

    private Binding<ToastFactory> toastFactoryBinding;

    private Binding<DialogFactory> dialogFactoryBinding;

    private Binding<NewPlayListTaskFactory> playlistTaskFactoryBinding;

    public NewAlbumPlaylistActionFactoryImpl$$InjectAdapter() {
        // Passes the provide key, the members-injection key, the singleton flag set to true, and
        // the class that requires the binding.
        super(
                "com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.NewAlbumPlaylistActionFactoryImpl",
                "members/com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.NewAlbumPlaylistActionFactoryImpl",
                true,
                NewAlbumPlaylistActionFactoryImpl.class);
    }

    @SuppressWarnings("unchecked")
	@Override
    public final void attach(Linker linker) {
        // Each dependency is looked up by its fully qualified type name as the key. The factory
        // class is named as the requester, and this adapter's class loader is used to resolve the
        // key.
        logBinding = (Binding<Log>) linker.requestBinding(
                "com.minonia.util.Log",
                NewAlbumPlaylistActionFactoryImpl.class,
                getClass().getClassLoader());
        toastFactoryBinding = (Binding<ToastFactory>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.util.ToastFactory",
                NewAlbumPlaylistActionFactoryImpl.class, getClass().getClassLoader());
        dialogFactoryBinding = (Binding<DialogFactory>) linker.requestBinding(
                "com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory",
                NewAlbumPlaylistActionFactoryImpl.class, getClass().getClassLoader());
        playlistTaskFactoryBinding = (Binding<NewPlayListTaskFactory>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.NewPlayListTaskFactory",
                NewAlbumPlaylistActionFactoryImpl.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        // All four bindings are constructor dependencies. The members-injection set is left empty
        // because no fields are injected.
        getBindings.add(logBinding);
        getBindings.add(toastFactoryBinding);
        getBindings.add(dialogFactoryBinding);
        getBindings.add(playlistTaskFactoryBinding);
    }

    @Override
    public final NewAlbumPlaylistActionFactoryImpl get() {
        // Arguments follow the constructor's parameter order: log, toast factory, dialog factory,
        // then task factory.
        return new NewAlbumPlaylistActionFactoryImpl(logBinding.get(), toastFactoryBinding.get(),
                dialogFactoryBinding.get(), playlistTaskFactoryBinding.get());
    }

}
