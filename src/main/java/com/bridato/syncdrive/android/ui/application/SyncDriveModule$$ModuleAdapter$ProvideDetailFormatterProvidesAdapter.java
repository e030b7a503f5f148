/*
 * Resolves DetailFormatterImpl in attach and reports it in getDependencies so the graph links it.
 * get then hands it to provideDetailFormatter. All three methods share the one binding field, so
 * attach has to run first.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.DetailFormatterImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Binds the DetailFormatter interface key, declared under com.minonia.containers, to the
 * result of provideDetailFormatter.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideDetailFormatterProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;
    private Binding<DetailFormatterImpl> detailFormatterImplBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideDetailFormatterProvidesAdapter(SyncDriveModule module) {
        super("com.minonia.containers.DetailFormatter", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDetailFormatter");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // The concrete formatter is requested by its own class name, so the graph has to build
        // DetailFormatterImpl itself; this adapter only exposes it under the interface key.
        this.detailFormatterImplBinding = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.util.DetailFormatterImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        getBindings.add(this.detailFormatterImplBinding);
    }

    @Override
    public final Object get() {
        // Because the singleton flag is set, the formatter is produced once and reused for every
        // DetailFormatter injection.
        return this.module.provideDetailFormatter(this.detailFormatterImplBinding.get());
    }
}
