/*
 * Provides the DataSet key by calling provideDataSet with the Resources object taken from the
 * Dagger 1 graph. attach looks up the Resources binding, getDependencies reports it to the graph,
 * and get unwraps it and calls the module method. attach must run before get, because the binding
 * field stays null until then.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDataSetProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;
    private Binding<Resources> resourcesBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideDataSetProvidesAdapter(SyncDriveModule module) {
        // The true argument marks the binding as a singleton, so the graph keeps the first DataSet
        // returned rather than calling the module on every injection.
        super("com.bridato.syncdrive.android.model.homescreen.engine.DataSet", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDataSet");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        this.resourcesBinding = (Binding) linker.requestBinding("android.content.res.Resources", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        getBindings.add(this.resourcesBinding);
    }

    @Override
    public final Object get() {
        return this.module.provideDataSet(this.resourcesBinding.get());
    }
}
