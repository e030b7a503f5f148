package com.minonia.containers;

public class SongGroupsDescriptionItem extends GroupDescriptionItem {
    public SongGroupsDescriptionItem(String arg0) {
    }
}
