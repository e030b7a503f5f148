/*
 * Provides the String named applicationDebugFile straight from
 * SyncDriveModule.provideApplicationDebugFile; it has no graph dependencies, so it needs neither
 * attach nor getDependencies.
 */
package com.bridato.syncdrive.android.ui.application;

import dagger.internal.ProvidesBinding;

public final class SyncDriveModule$$ModuleAdapter$ProvideApplicationDebugFileProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;

    @Override
    public final Object get() {
        return this.module.provideApplicationDebugFile();
    }

    public SyncDriveModule$$ModuleAdapter$ProvideApplicationDebugFileProvidesAdapter(SyncDriveModule module) {
        // The key joins the Named qualifier and the type with a slash, and injection sites must
        // use the same name to match.
        super("@javax.inject.Named(value=applicationDebugFile)" + "/java.lang.String", true, "com.bridato.syncdrive" +
                ".android.ui.application.SyncDriveModule", "provideApplicationDebugFile");
        this.module = module;
        setLibrary(false);
    }
}
