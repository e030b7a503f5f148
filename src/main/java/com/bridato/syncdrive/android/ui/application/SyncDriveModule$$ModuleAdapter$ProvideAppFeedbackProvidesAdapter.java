/*
 * Provides AppFeedback through SyncDriveModule.provideAppFeedback, using the graph's Context and
 * Log. attach requests both bindings in the order get uses them. getDependencies reports them so
 * the graph can link and validate them before get reads their values.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideAppFeedbackProvidesAdapter extends ProvidesBinding {
    /**
     * Unqualified Context key, the same one the analytics and storage adapters in this module
     * request.
     */
    private Binding<Context> contextBinding;
    private Binding<Log> logBinding;
    private final SyncDriveModule module;

    @Override
    public final Object get() {
        // Context comes first here, whereas the AdobeAnalytics adapter passes Log first; each
        // adapter follows its own module method's parameters.
        return this.module.provideAppFeedback(this.contextBinding.get(), this.logBinding.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideAppFeedbackProvidesAdapter(SyncDriveModule module) {
        super("com.bridato.syncdrive.android.model" + ".appfeedback.AppFeedback", true, "com.bridato.syncdrive" +
                ".android.ui.application.SyncDriveModule", "provideAppFeedback");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        this.contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", SyncDriveModule.class,
                getClass().getClassLoader());
        this.logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class,
                getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set set, Set set2) {
        set.add(this.contextBinding);
        set.add(this.logBinding);
    }
}
