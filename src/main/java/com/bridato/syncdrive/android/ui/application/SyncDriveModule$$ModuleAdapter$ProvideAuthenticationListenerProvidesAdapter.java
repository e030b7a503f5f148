/*
 * Binds com.minonia.auth.AuthenticationListener as a singleton to
 * SyncDriveModule.provideAuthenticationListener, which takes no arguments; the authentication
 * manager adapter requests this key.
 */
package com.bridato.syncdrive.android.ui.application;

import dagger.internal.ProvidesBinding;

public final class SyncDriveModule$$ModuleAdapter$ProvideAuthenticationListenerProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;

    @Override
    public final Object get() {
        // Because the binding is a singleton, the manager and every other injection site share one
        // listener instance.
        return this.module.provideAuthenticationListener();
    }

    public SyncDriveModule$$ModuleAdapter$ProvideAuthenticationListenerProvidesAdapter(SyncDriveModule module) {
        super("com.minonia.auth.AuthenticationListener", true, "com" +
                ".bridato.syncdrive.android.ui.application.SyncDriveModule", "provideAuthenticationListener");
        this.module = module;
        setLibrary(false);
    }
}
