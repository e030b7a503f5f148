/*
 * Supplies the AddCollectionToPlayNowTaskFactory key of the object graph by passing a linked
 * AddCollectionToPlayNowTaskFactoryImpl to
 * SyncDriveModule.provideAddCollectionToPlayNowTaskFactory. attach must run before get, because it
 * fills the only dependency field. getDependencies exposes that same field so the Linker can
 * resolve it.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideAddCollectionToPlayNowTaskFactoryProvidesAdapter
        extends ProvidesBinding {
    private Binding<AddCollectionToPlayNowTaskFactoryImpl> addCollectionToPlayNowTaskFactoryImplBinding;
    private final SyncDriveModule module;

    @Override
    public final Object get() {
        return this.module.provideAddCollectionToPlayNowTaskFactory(addCollectionToPlayNowTaskFactoryImplBinding.get
                ());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideAddCollectionToPlayNowTaskFactoryProvidesAdapter(SyncDriveModule
                                                                                                          module) {
        // The key is the interface name, while attach requests the Impl class, so the module
        // method is what maps the implementation onto the interface key.
        super("com.bridato.syncdrive.android.ui" + ".datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory",
                true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule",
                "provideAddCollectionToPlayNowTaskFactory");
        this.module = module;
        // As a non-library binding it is not exempt from the graph's check for bindings that
        // nothing uses.
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        this.addCollectionToPlayNowTaskFactoryImplBinding = (Binding<AddCollectionToPlayNowTaskFactoryImpl>) linker
                .requestBinding("com.bridato.syncdrive.android.ui" + ".datalayer.gui.endpoints.tasks" +
                                ".AddCollectionToPlayNowTaskFactoryImpl",
                        SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set set, Set set2) {
        set.add(this.addCollectionToPlayNowTaskFactoryImplBinding);
    }
}
