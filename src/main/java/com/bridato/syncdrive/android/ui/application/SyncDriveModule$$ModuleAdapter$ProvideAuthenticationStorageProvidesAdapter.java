/*
 * Provides the singleton com.minonia.auth.AuthenticationStorage from
 * SyncDriveModule.provideAuthenticationStorage, built from the graph's Context, Log and the
 * Boolean named refreshAuthEnabled. attach requests the three bindings and getDependencies reports
 * them. get reads them in the method's parameter order. The authentication manager adapter depends
 * on this key, so linking that manager links this storage too.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideAuthenticationStorageProvidesAdapter extends ProvidesBinding {
    private Binding<Context> contextBinding;
    private Binding<Log> logBinding;
    private Binding<Boolean> refreshAuthEnabledBinding;
    private final SyncDriveModule module;

    @Override
    public final Object get() {
        // The Boolean is unboxed here, so a null value from the refreshAuthEnabled binding would
        // throw NullPointerException before the module method runs.
        return this.module.provideAuthenticationStorage(this.contextBinding.get(), this.logBinding.get(), this
                .refreshAuthEnabledBinding.get().booleanValue());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideAuthenticationStorageProvidesAdapter(SyncDriveModule module) {
        super("com.minonia.auth.AuthenticationStorage", true, "com.bridato.syncdrive.android.ui" +
                ".application.SyncDriveModule", "provideAuthenticationStorage");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        this.contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", SyncDriveModule.class,
                getClass().getClassLoader());
        this.logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class,
                getClass().getClassLoader());
        // This is the same qualified key the manager adapter requests, so both read one binding.
        this.refreshAuthEnabledBinding = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=refreshAuthEnabled)" +
                        "/java.lang.Boolean",
                SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set set, Set set2) {
        set.add(this.contextBinding);
        set.add(this.logBinding);
        set.add(this.refreshAuthEnabledBinding);
    }
}
