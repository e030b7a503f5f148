/*
 * Builds LocalFileBrowser instances rooted at Environment.getExternalStorageDirectory(), all
 * sharing the injected TypeRecognized for extension checks and mime types.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import android.os.Environment;

import com.bridato.syncdrive.android.model.gui.description.TypeRecognized;

public class LocalFileBrowserFactoryImpl extends LocalFileBrowserFactory {

    private final TypeRecognized typeRecognized;

    @javax.inject.Inject
    public LocalFileBrowserFactoryImpl(TypeRecognized typeRecognized) {
        this.typeRecognized = typeRecognized;
    }

    @Override
    public LocalFileBrowser create(boolean documentsOnly) {
        // Each call makes a new browser, so filters and cancel handlers set on one do not carry
        // over to the next.
        return new LocalFileBrowser(typeRecognized, Environment.getExternalStorageDirectory(), documentsOnly);
    }
}
