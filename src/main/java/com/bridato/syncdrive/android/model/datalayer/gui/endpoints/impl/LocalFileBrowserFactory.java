package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;


public class LocalFileBrowserFactory {
    public LocalFileBrowser create(boolean arg0) {
        return null;
    }
}
