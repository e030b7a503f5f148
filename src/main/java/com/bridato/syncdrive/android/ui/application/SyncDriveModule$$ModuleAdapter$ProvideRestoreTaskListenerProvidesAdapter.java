/*
 * Binds the nested RestoreTaskListener interface to the listener that
 * SyncDriveModule.provideRestoreTaskListener returns for a RestoreTaskListenerImpl taken from the
 * graph. The binding is a singleton, and get depends on attach having resolved listenerImpl first.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.RestoreTaskListenerImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRestoreTaskListenerProvidesAdapter extends ProvidesBinding {

    private final SyncDriveModule module;
    private Binding<RestoreTaskListenerImpl> listenerImpl;

    @Override
    public final Object get() {
        return module.provideRestoreTaskListener(listenerImpl.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideRestoreTaskListenerProvidesAdapter(SyncDriveModule module) {
        // The dollar sign is the binary name of a type nested in RestoreTask. Injection points for
        // RestoreTask.RestoreTaskListener match this key, and a dot in its place would not match.
        super("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTask$RestoreTaskListener", true,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRestoreTaskListener");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // The listener implementation lives in a dialog handlers package. Only this string links
        // it to the task interface bound above.
        listenerImpl = (Binding<RestoreTaskListenerImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.RestoreTaskListenerImpl", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        getBindings.add(listenerImpl);
    }
}
