package com.bridato.syncdrive.android.model.util;

import com.minonia.containers.DescriptionItem;
import java.util.ArrayList;
import java.util.List;

/** The items chosen for sharing, gathered across screens until they are shared or cleared. */
@javax.inject.Singleton
public class SelectionHandler {
    @javax.inject.Inject
    public SelectionHandler() {
    }

    private List<DescriptionItem> selection = new ArrayList<DescriptionItem>();
    public void clearSelection() {
        selection = new ArrayList<DescriptionItem>();
    }
    public void setSelection(List<DescriptionItem> selection) {
        this.selection = selection == null ? new ArrayList<DescriptionItem>() : new ArrayList<DescriptionItem>(selection);
    }
    public List<DescriptionItem> getSelection() {
        return selection;
    }
    /** Takes the items out of the selection; returns how many of them were in it. */
    public int findSelectionIndex(List<? extends DescriptionItem> items) {
        int removed = 0;
        for (DescriptionItem item : items) {
            if (selection.remove(item)) {
                removed++;
            }
        }
        return removed;
    }
    public List<DescriptionItem> getSelectedItems() {
        return selection;
    }
    public void addToSelection(List<DescriptionItem> items) {
        for (DescriptionItem item : items) {
            if (!selection.contains(item)) {
                selection.add(item);
            }
        }
    }
}
