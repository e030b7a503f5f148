package com.bridato.syncdrive.android.model.util;


public class SelectedItemsContainer {
    public void clear() {
        
    }
    public Object getSelectedItems() {
        return null;
    }
}
