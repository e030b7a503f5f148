package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.minonia.containers.DescriptionItem;
import java.util.List;

public class MediaRestoreScanState {
    public int getTotalCount() {
        return 0;
    }
    public int getScannedCount() {
        return 0;
    }
    public List<DescriptionItem> getTitleItems() {
        return null;
    }
    public List<DescriptionItem> getLine1Items() {
        return null;
    }
    public List<DescriptionItem> getLine2Items() {
        return null;
    }
    public List<DescriptionItem> getLine3Items() {
        return null;
    }
}
