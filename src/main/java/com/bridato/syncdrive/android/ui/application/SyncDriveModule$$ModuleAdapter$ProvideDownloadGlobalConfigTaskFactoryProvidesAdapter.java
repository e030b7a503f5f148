/*
 * Provides the DownloadGlobalConfigTaskFactory key by calling
 * provideDownloadGlobalConfigTaskFactory with the graph's DownloadGlobalConfigTaskFactoryImpl. The
 * Impl binding goes from attach, which fills the field, to getDependencies, which declares it, to
 * get, which unwraps it for the module.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.nab.util.DownloadGlobalConfigTaskFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDownloadGlobalConfigTaskFactoryProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;
    private Binding<DownloadGlobalConfigTaskFactoryImpl> downloadGlobalConfigTaskFactoryImplBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideDownloadGlobalConfigTaskFactoryProvidesAdapter(SyncDriveModule module) {
        super("com.bridato.syncdrive.android.ui.nab.util.DownloadGlobalConfigTaskFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDownloadGlobalConfigTaskFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // Requesting the Impl by its class name makes this binding depend on the graph's ability
        // to build DownloadGlobalConfigTaskFactoryImpl.
        this.downloadGlobalConfigTaskFactoryImplBinding = (Binding) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.DownloadGlobalConfigTaskFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        getBindings.add(this.downloadGlobalConfigTaskFactoryImplBinding);
    }

    @Override
    public final Object get() {
        // Since the binding is a singleton, the module method is invoked once and the same task
        // factory is reused. Calling get before attach would dereference a null field.
        return this.module.provideDownloadGlobalConfigTaskFactory(this.downloadGlobalConfigTaskFactoryImplBinding.get());
    }
}
