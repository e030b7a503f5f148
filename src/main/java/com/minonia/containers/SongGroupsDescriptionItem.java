package com.minonia.containers;

public class SongGroupsDescriptionItem extends GroupDescriptionItem {
    // generated-members
    public SongGroupsDescriptionItem(String arg0) {
    }
    // end-generated














}
