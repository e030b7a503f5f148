package com.bridato.syncdrive.android.model.util;

import com.minonia.containers.DescriptionItem;
import java.util.List;

public class SelectedItemsContainer {
    public void clear() {
        
    }
    public List<DescriptionItem> getSelectedItems() {
        return null;
    }
}
