/*
 * Lets the dependency graph build FavoriteFileActionFactoryImpl from four bindings: the log, the
 * toast factory, the favorite task factory and the dialog factory. attach looks each one up by
 * type name, getDependencies reports them for linking, and get reads them and calls the
 * constructor, so attach must run before get.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.FavoriteAsyncTaskFactory;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger generated class for com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactoryImpl
 */
public final class FavoriteFileActionFactoryImpl$$InjectAdapter extends Binding<FavoriteFileActionFactoryImpl> {

    /**
     * Each field is null until attach assigns it.
     */
    private Binding<Log> logBinding;
    private Binding<ToastFactory> toastFactoryBinding;
    private Binding<FavoriteAsyncTaskFactory> favoriteAsyncTaskFactoryBinding;
    private Binding<DialogFactory> dialogFactoryBinding;

    public FavoriteFileActionFactoryImpl$$InjectAdapter() {
        // The true flag marks the binding as singleton, so the graph supplies one shared factory.
        super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactoryImpl", "members/com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactoryImpl", true, FavoriteFileActionFactoryImpl.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // All four keys are plain type names with no qualifier, so any unqualified binding of each
        // type satisfies them.
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", FavoriteFileActionFactoryImpl.class, getClass().getClassLoader());
        toastFactoryBinding = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", FavoriteFileActionFactoryImpl.class, getClass().getClassLoader());
        favoriteAsyncTaskFactoryBinding = (Binding<FavoriteAsyncTaskFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.FavoriteAsyncTaskFactory", FavoriteFileActionFactoryImpl.class, getClass().getClassLoader());
        dialogFactoryBinding = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", FavoriteFileActionFactoryImpl.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only constructor dependencies are reported; injectMembersBindings stays empty.
        getBindings.add(logBinding);
        getBindings.add(toastFactoryBinding);
        getBindings.add(favoriteAsyncTaskFactoryBinding);
        getBindings.add(dialogFactoryBinding);
    }

    @Override
    public FavoriteFileActionFactoryImpl get() {
        // Argument order matches the constructor; a new dependency needs a field, a lookup in
        // attach, an entry in getDependencies and an argument here.
        return new FavoriteFileActionFactoryImpl(logBinding.get(), toastFactoryBinding.get(), favoriteAsyncTaskFactoryBinding.get(), dialogFactoryBinding.get());
    }

}
