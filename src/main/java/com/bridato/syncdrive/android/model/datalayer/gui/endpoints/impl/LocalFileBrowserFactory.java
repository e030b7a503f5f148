package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;


public class LocalFileBrowserFactory {
    /** A browser of the device's storage; documentsOnly lists its documents alone. */
    public LocalFileBrowser create(boolean documentsOnly) {
        return null;
    }
}
