/*
 * Builds QueueProgressStorage through the module's provideQueueProgressStorage from two graph
 * dependencies, a Log and the Android Context. attach resolves both bindings, getDependencies
 * reports both for validation, and get reads them and passes them in Log then Context order.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;

import com.minonia.android.transport.queueprogress.QueueProgressStorage;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideQueueProgressStorageProvidesAdapter extends ProvidesBinding<QueueProgressStorage> {

    private final SyncDriveModule module;
    private Binding<Log> logBinding;
    /**
     * Like logBinding, stays null until attach runs, so get on an unlinked binding throws a
     * NullPointerException.
     */
    private Binding<Context> contextBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideQueueProgressStorageProvidesAdapter(SyncDriveModule module) {
        // The true flag makes this a singleton, so every injection of QueueProgressStorage within
        // the graph shares one instance.
        super("com.minonia.android.transport.queueprogress.QueueProgressStorage", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideQueueProgressStorage");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log",
                SyncDriveModule.class, getClass().getClassLoader());
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, 
            Set<Binding<?>> overriddenBindings) {
        bindings.add(logBinding);
        bindings.add(contextBinding);
    }

    @Override
    public QueueProgressStorage get() {
        return module.provideQueueProgressStorage(logBinding.get(), contextBinding.get());
    }
}
