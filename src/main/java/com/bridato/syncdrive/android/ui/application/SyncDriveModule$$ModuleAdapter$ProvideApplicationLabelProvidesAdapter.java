/*
 * Binds the String qualified as applicationLabel to SyncDriveModule.provideApplicationLabel as a
 * singleton; the module method takes no arguments, so this adapter keeps only the module
 * reference.
 */
package com.bridato.syncdrive.android.ui.application;

import dagger.internal.ProvidesBinding;

public final class SyncDriveModule$$ModuleAdapter$ProvideApplicationLabelProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;

    @Override
    public final Object get() {
        // Runs once per graph because the binding is a singleton.
        return this.module.provideApplicationLabel();
    }

    public SyncDriveModule$$ModuleAdapter$ProvideApplicationLabelProvidesAdapter(SyncDriveModule module) {
        super("@javax.inject.Named(value=applicationLabel)" + "/java.lang.String", true, "com.bridato.syncdrive" +
                ".android.ui.application.SyncDriveModule", "provideApplicationLabel");
        this.module = module;
        setLibrary(false);
    }
}
