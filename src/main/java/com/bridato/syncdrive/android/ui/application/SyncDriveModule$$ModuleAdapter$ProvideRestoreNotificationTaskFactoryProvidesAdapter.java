/*
 * Binds RestoreNotificationTaskFactory without a qualifier. The Linker resolves
 * RestoreNotificationTaskFactoryImpl in attach, and get hands it to
 * SyncDriveModule.provideRestoreNotificationTaskFactory. get must not be reached before attach has
 * filled factoryImpl.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreNotificationTaskFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRestoreNotificationTaskFactoryProvidesAdapter extends ProvidesBinding {

    private final SyncDriveModule module;
    private Binding<RestoreNotificationTaskFactoryImpl> factoryImpl;

    @Override
    public final Object get() {
        return module.provideRestoreNotificationTaskFactory(factoryImpl.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideRestoreNotificationTaskFactoryProvidesAdapter(SyncDriveModule module) {
        // Marked as a singleton, so the factory returned by the module is created once per graph
        // and shared by every injection point. Passing false would make each lookup call the
        // module again.
        super("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreNotificationTaskFactory", true,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRestoreNotificationTaskFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // Resolved by fully qualified class name. Renaming or moving
        // RestoreNotificationTaskFactoryImpl requires changing this string.
        factoryImpl = (Binding<RestoreNotificationTaskFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreNotificationTaskFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        getBindings.add(factoryImpl);
    }
}
