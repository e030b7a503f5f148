/*
 * Supplies DeletePlaylistActionFactoryImpl instances to a Dagger object graph through constructor
 * injection. attach requests four dependencies by their class-name keys: log, toast factory,
 * remote data endpoint and dialog factory. getDependencies reports them so the graph can link
 * them, and get builds the factory from their current values. attach has to run first, because the
 * Binding fields are null until then.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DeletePlaylistActionFactoryImpl$$InjectAdapter extends Binding<DeletePlaylistActionFactoryImpl> {
    private Binding<DialogFactory> dialogFactory;
    private Binding<Log> log;
    private Binding<RemoteDataEndPoint> remoteDataEndPoint;
    private Binding<ToastFactory> toastFactory;

    public DeletePlaylistActionFactoryImpl$$InjectAdapter() {
        // The true flag declares a singleton binding, so the graph caches the factory it builds
        // instead of making a new one per request.
        super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeletePlaylistActionFactoryImpl", "members/com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeletePlaylistActionFactoryImpl", true, DeletePlaylistActionFactoryImpl.class);
    }

    public void attach(Linker linker) {
        this.log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", DeletePlaylistActionFactoryImpl.class, getClass().getClassLoader());
        this.toastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", DeletePlaylistActionFactoryImpl.class, getClass().getClassLoader());
        this.remoteDataEndPoint = (Binding<RemoteDataEndPoint>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint", DeletePlaylistActionFactoryImpl.class, getClass().getClassLoader());
        this.dialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", DeletePlaylistActionFactoryImpl.class, getClass().getClassLoader());
    }

    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into injectMembersBindings, because no fields are injected.
        Set bindings = getBindings;
        bindings.add(this.log);
        bindings.add(this.toastFactory);
        bindings.add(this.remoteDataEndPoint);
        bindings.add(this.dialogFactory);
    }

    public DeletePlaylistActionFactoryImpl get() {
        // Values are passed in the order log, toastFactory, remoteDataEndPoint, dialogFactory,
        // which must match the factory's constructor parameters.
        return new DeletePlaylistActionFactoryImpl(this.log.get(), this.toastFactory.get(), this.remoteDataEndPoint.get(), this.dialogFactory.get());
    }
}
