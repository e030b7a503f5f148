/*
 * Binds AllMediaScanTaskFactory as a singleton to SyncDriveModule.provideAllMediaScanTaskFactory
 * and passes in the linked AllMediaScanTaskFactoryImpl. The Linker calls attach to request that
 * binding, getDependencies to learn of it, and get to build the value.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.AllMediaScanTaskFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideAllMediaScanTaskFactoryProvidesAdapter extends ProvidesBinding {
    private Binding<AllMediaScanTaskFactoryImpl> allMediaScanTaskFactoryImplBinding;
    private final SyncDriveModule module;

    @Override
    public final Object get() {
        // Because the binding is a singleton, the graph normally runs this once and reuses the
        // result; the Impl's own binding decides whether that instance is shared elsewhere.
        return this.module.provideAllMediaScanTaskFactory(this.allMediaScanTaskFactoryImplBinding.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideAllMediaScanTaskFactoryProvidesAdapter(SyncDriveModule module) {
        super("com.bridato.syncdrive.android.model" + ".datalayer.gui.endpoints.tasks.AllMediaScanTaskFactory", true,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideAllMediaScanTaskFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // The string must match the Impl class's fully qualified name exactly, or no binding is
        // found for this key.
        this.allMediaScanTaskFactoryImplBinding = (Binding<AllMediaScanTaskFactoryImpl>) linker.requestBinding("com" +
                        ".bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.AllMediaScanTaskFactoryImpl",
                SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set set, Set set2) {
        set.add(this.allMediaScanTaskFactoryImplBinding);
    }
}
