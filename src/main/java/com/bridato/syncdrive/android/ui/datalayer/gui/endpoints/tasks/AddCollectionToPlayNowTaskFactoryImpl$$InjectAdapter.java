/*
 * Registers how Dagger builds AddCollectionToPlayNowTaskFactoryImpl. attach looks up five bindings
 * by key string through the linker. get passes their current values to the factory's constructor
 * in a fixed order. attach must run before get or getDependencies, because every binding field is
 * null until then.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.util.PlayNowHandler;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AddCollectionToPlayNowTaskFactoryImpl$$InjectAdapter extends Binding<AddCollectionToPlayNowTaskFactoryImpl> {
    private Binding<Log> log;
    private Binding<Provider<PlayNowHandler>> playNowHandlerProvider;
    private Binding<DynamicListsPagingMechanismFactory> pagingMechanismFactory;
    private Binding<ToastFactory> toastFactory;
    private Binding<AddCollectionToPlayNowState> state;

    @Override
    public final void attach(Linker linker) {
        this.log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", AddCollectionToPlayNowTaskFactoryImpl.class, getClass().getClassLoader());
        // The key names a Provider of PlayNowHandler, so the factory receives a provider rather
        // than a handler instance.
        this.playNowHandlerProvider = (Binding<Provider<PlayNowHandler>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.PlayNowHandler>", AddCollectionToPlayNowTaskFactoryImpl.class, getClass().getClassLoader());
        this.pagingMechanismFactory = (Binding<DynamicListsPagingMechanismFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory", AddCollectionToPlayNowTaskFactoryImpl.class, getClass().getClassLoader());
        this.toastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", AddCollectionToPlayNowTaskFactoryImpl.class, getClass().getClassLoader());
        // This key is the one the AddCollectionToPlayNowState adapter registers under, and that
        // adapter marks its binding as a singleton.
        this.state = (Binding<AddCollectionToPlayNowState>) linker.requestBinding("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState", AddCollectionToPlayNowTaskFactoryImpl.class, getClass().getClassLoader());
    }

    @Override
    public final AddCollectionToPlayNowTaskFactoryImpl get() {
        // The argument order must match the factory's constructor: log, handler provider, paging
        // mechanism factory, toast factory, then state.
        return new AddCollectionToPlayNowTaskFactoryImpl(this.log.get(), this.playNowHandlerProvider.get(), this.pagingMechanismFactory.get(), this.toastFactory.get(), this.state.get());
    }

    public AddCollectionToPlayNowTaskFactoryImpl$$InjectAdapter() {
        // The flag true marks the factory binding as a singleton.
        super("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactoryImpl", "members/com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactoryImpl", true, AddCollectionToPlayNowTaskFactoryImpl.class);
    }

    @Override
    public final void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
        // All five values are constructor dependencies, so they go into the first set. The second
        // set, for injected members, stays empty.
        set.add(this.log);
        set.add(this.playNowHandlerProvider);
        set.add(this.pagingMechanismFactory);
        set.add(this.toastFactory);
        set.add(this.state);
    }
}
