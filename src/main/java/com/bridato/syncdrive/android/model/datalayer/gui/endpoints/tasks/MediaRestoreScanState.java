package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;


public class MediaRestoreScanState {
    public boolean getTotalCount() {
        return false;
    }
    public int getScannedCount() {
        return 0;
    }
    public Object getTitleItems() {
        return null;
    }
    public Object getLine1Items() {
        return null;
    }
    public Object getLine2Items() {
        return null;
    }
    public Object getLine3Items() {
        return null;
    }
}
