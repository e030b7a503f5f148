package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;


public class LocalFileBrowserFactoryImpl extends LocalFileBrowserFactory {
    @javax.inject.Inject
    public LocalFileBrowserFactoryImpl() {
    }
}
