package com.minonia.containers;

public class FolderDescriptionItem extends DescriptionItem {
    // generated-members
    public FolderDescriptionItem(int arg0) {
    }
    // end-generated














}
