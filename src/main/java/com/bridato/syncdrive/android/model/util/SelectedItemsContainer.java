package com.bridato.syncdrive.android.model.util;

import com.minonia.containers.DescriptionItem;

import java.util.ArrayList;
import java.util.List;

/** The items a screen has selected for a transfer; the list is the live selection. */
public class SelectedItemsContainer {
    private final List<DescriptionItem> selectedItems = new ArrayList<DescriptionItem>();

    public void clear() {
        selectedItems.clear();
    }

    public List<DescriptionItem> getSelectedItems() {
        return selectedItems;
    }
}
