package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.model.util.sync.AccessFilter;
import com.minonia.containers.DescriptionItem;
import java.util.List;

public class LocalFileBrowser {
    public void setFilter(AccessFilter arg0) {
        
    }
    public List<DescriptionItem> getItems() {
        return null;
    }
    public List<DescriptionItem> getFiles() {
        return null;
    }
}
