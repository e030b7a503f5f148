/*
 * Exposes DownloadFileActionFactoryImpl under the DownloadFileActionFactory interface by passing
 * it through provideDownloadFileActionFactory. attach resolves the Impl binding, getDependencies
 * declares it to the graph, and get unwraps it and delegates, so attach must precede get.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDownloadFileActionFactoryProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;
    private Binding<DownloadFileActionFactoryImpl> downloadFileActionFactoryImplBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideDownloadFileActionFactoryProvidesAdapter(SyncDriveModule module) {
        super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDownloadFileActionFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // The concrete Impl class is requested directly, so the graph has to be able to construct
        // DownloadFileActionFactoryImpl for this binding to link.
        this.downloadFileActionFactoryImplBinding = (Binding) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        getBindings.add(this.downloadFileActionFactoryImplBinding);
    }

    @Override
    public final Object get() {
        // The singleton flag set in the constructor means this runs once and every later
        // DownloadFileActionFactory injection shares the returned factory.
        return this.module.provideDownloadFileActionFactory(this.downloadFileActionFactoryImplBinding.get());
    }
}
