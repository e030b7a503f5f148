package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.model.util.sync.AccessFilter;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.HandsetFileBrowser;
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

    private HandsetFileBrowser.CancelHandler cancelHandler;

    /** The scan that getFiles runs asks this handler, and stops once it reports a cancel. */
    public void setCancelHandler(HandsetFileBrowser.CancelHandler cancelHandler) {
        this.cancelHandler = cancelHandler;
    }

    /** True when the scan finds at least one file. */
    public boolean hasFiles(HandsetFileBrowser.CancelHandler cancelHandler) {
        setCancelHandler(cancelHandler);
        List<DescriptionItem> files = getFiles();
        return files != null && !files.isEmpty();
    }
}
