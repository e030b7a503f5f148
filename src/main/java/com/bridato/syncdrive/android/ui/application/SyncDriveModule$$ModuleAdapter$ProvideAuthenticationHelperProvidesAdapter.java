/*
 * Provides the singleton AuthenticationHelper by handing the graph's AuthenticationManager to
 * SyncDriveModule.provideAuthenticationHelper. The manager key is the one bound by
 * ProvideAuthenticationManagerProvidesAdapter in this module, so building this helper first builds
 * that manager and the bindings it depends on.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.auth.AuthenticationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideAuthenticationHelperProvidesAdapter extends ProvidesBinding {
    private Binding<AuthenticationManager> authenticationManagerBinding;
    private final SyncDriveModule module;

    @Override
    public final Object get() {
        return this.module.provideAuthenticationHelper(this.authenticationManagerBinding.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideAuthenticationHelperProvidesAdapter(SyncDriveModule module) {
        super("com.minonia.android.auth.AuthenticationHelper", true, "com.bridato.syncdrive" +
                ".android.ui.application.SyncDriveModule", "provideAuthenticationHelper");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // Requested by its interface key, so the helper receives whatever the graph binds for
        // AuthenticationManager.
        this.authenticationManagerBinding = (Binding<AuthenticationManager>) linker.requestBinding("com" +
                ".minonia.auth.AuthenticationManager", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set set, Set set2) {
        set.add(this.authenticationManagerBinding);
    }
}
