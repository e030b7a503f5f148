package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.model.util.sync.AccessFilter;

public class LocalFileBrowser {
    public void setFilter(AccessFilter arg0) {
        
    }
    public Object getItems() {
        return null;
    }
    public Object getFiles() {
        return null;
    }
}
