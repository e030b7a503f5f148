package com.minonia.containers;

public class FolderDescriptionItem extends DescriptionItem {
    public FolderDescriptionItem(int arg0) {
    }
}
