/*
 * Supplies RetrieveDetailsActionFactory by resolving RetrieveDetailsActionFactoryImpl in attach
 * and passing it to SyncDriveModule.provideRetrieveDetailsActionFactory in get. Because the
 * binding is a singleton, the module method runs once per graph, and everyone that injects the
 * factory shares its result.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRetrieveDetailsActionFactoryProvidesAdapter extends ProvidesBinding {

    private final SyncDriveModule module;
    private Binding<RetrieveDetailsActionFactoryImpl> factoryImpl;

    @Override
    public final Object get() {
        return module.provideRetrieveDetailsActionFactory(factoryImpl.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideRetrieveDetailsActionFactoryProvidesAdapter(SyncDriveModule module) {
        // The true flag requests singleton caching. The module class and method names label the
        // binding's source in error messages.
        super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory", true,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRetrieveDetailsActionFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        factoryImpl = (Binding<RetrieveDetailsActionFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Reports the implementation binding so validation can flag it if
        // RetrieveDetailsActionFactoryImpl cannot be resolved.
        getBindings.add(factoryImpl);
    }
}
