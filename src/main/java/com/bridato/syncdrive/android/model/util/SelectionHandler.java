package com.bridato.syncdrive.android.model.util;

import com.minonia.containers.DescriptionItem;
import java.util.List;

public class SelectionHandler {
    public void clearSelection() {
        
    }
    public void setSelection(List<DescriptionItem> arg0) {
        
    }
    public List<DescriptionItem> getSelection() {
        return null;
    }
    public int findSelectionIndex(List<DescriptionItem> arg0) {
        return 0;
    }
    public Object getSelectedItems() {
        return null;
    }
    public void addToSelection(List<DescriptionItem> arg0) {
        
    }
}
