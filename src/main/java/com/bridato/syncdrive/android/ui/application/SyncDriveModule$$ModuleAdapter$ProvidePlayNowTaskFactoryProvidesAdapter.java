/*
 * Provides PlayNowTaskFactory as a singleton Dagger binding whose value comes from the module's
 * providePlayNowTaskFactory applied to a PlayNowTaskFactoryImpl from the graph. The linker must
 * call attach before get, since get reads the binding that attach stores; getDependencies lets
 * Dagger include that binding when it checks the graph.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvidePlayNowTaskFactoryProvidesAdapter extends ProvidesBinding<PlayNowTaskFactory> {

    private final SyncDriveModule module;
    private Binding<PlayNowTaskFactoryImpl> playNowTaskFactoryImplBinding;

    public SyncDriveModule$$ModuleAdapter$ProvidePlayNowTaskFactoryProvidesAdapter(SyncDriveModule module) {
        super("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "providePlayNowTaskFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
        // SyncDriveModule.class is passed as the requiring class, so Dagger can name this module
        // when PlayNowTaskFactoryImpl cannot be bound.
        playNowTaskFactoryImplBinding = (Binding<PlayNowTaskFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactoryImpl",
                SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, 
            Set<Binding<?>> overriddenBindings) {
        bindings.add(playNowTaskFactoryImplBinding);
    }

    @Override
    public PlayNowTaskFactory get() {
        return module.providePlayNowTaskFactory(playNowTaskFactoryImplBinding.get());
    }
}
