package com.bridato.syncdrive.android.model.util;

import com.minonia.containers.DescriptionItem;
import java.util.List;

public class SelectionHandler {
    private List<DescriptionItem> selection;
    public void clearSelection() {
        
    }
    public void setSelection(List<DescriptionItem> selection) {
        this.selection = selection;
    }
    public List<DescriptionItem> getSelection() {
        return selection;
    }
    public int findSelectionIndex(List<DescriptionItem> arg0) {
        return 0;
    }
    public List<DescriptionItem> getSelectedItems() {
        return null;
    }
    public void addToSelection(List<DescriptionItem> arg0) {
        
    }
}
