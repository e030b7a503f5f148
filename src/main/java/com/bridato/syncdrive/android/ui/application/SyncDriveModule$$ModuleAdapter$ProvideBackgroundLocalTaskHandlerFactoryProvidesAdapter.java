/*
 * Binds the BackgroundLocalTaskHandlerFactory interface key to
 * SyncDriveModule.provideBackgroundLocalTaskHandlerFactory and supplies the graph's
 * BackgroundLocalTaskHandlerFactoryImpl. The Linker calls attach to look up the Impl binding and
 * getDependencies so the graph links it. get then hands the linked instance to the module method.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.gui.description.local.BackgroundLocalTaskHandlerFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideBackgroundLocalTaskHandlerFactoryProvidesAdapter extends ProvidesBinding {
    private Binding<BackgroundLocalTaskHandlerFactoryImpl> backgroundLocalTaskHandlerFactoryImplBinding;
    private final SyncDriveModule module;

    @Override
    public final Object get() {
        // Because the binding is a singleton, the graph normally calls this once; the Impl is
        // fetched from its own binding at that point, not earlier in attach.
        return this.module.provideBackgroundLocalTaskHandlerFactory(this.backgroundLocalTaskHandlerFactoryImplBinding
                .get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideBackgroundLocalTaskHandlerFactoryProvidesAdapter(SyncDriveModule
                                                                                                           module) {
        super("com.bridato.syncdrive.android.model" + ".gui.description.local.BackgroundLocalTaskHandlerFactory",
                true, "com.bridato.syncdrive.android.ui" + ".application.SyncDriveModule",
                "provideBackgroundLocalTaskHandlerFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // Requesting the Impl class by name means the graph must be able to supply that class
        // itself for linking to succeed.
        this.backgroundLocalTaskHandlerFactoryImplBinding = (Binding<BackgroundLocalTaskHandlerFactoryImpl>)
                linker.requestBinding("com.bridato.syncdrive.android.model" + ".gui.description.local.BackgroundLocalTaskHandlerFactoryImpl",
                        SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set set, Set set2) {
        set.add(this.backgroundLocalTaskHandlerFactoryImplBinding);
    }
}
