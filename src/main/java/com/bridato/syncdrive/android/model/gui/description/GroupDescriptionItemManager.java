package com.bridato.syncdrive.android.model.gui.description;

import javax.inject.Inject;
import javax.inject.Singleton;

import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;

@Singleton
public class GroupDescriptionItemManager {

    @Inject
    public GroupDescriptionItemManager() {
    }
    public static String getKey(GroupDescriptionItem arg0) {
        return null;
    }
    public void put(String arg0, GroupDescriptionItem arg1) {
        
    }
    public void clear() {
        
    }
    public GroupDescriptionItem getExtendedGroup(GroupDescriptionItem arg0) {
        return null;
    }
    public GroupDescriptionItem getGroupItem(String arg0) {
        return null;
    }
    public void putGroupItem(String arg0, GroupDescriptionItem arg1) {
        
    }
    public GroupDescriptionItem getItem(String arg0) {
        return null;
    }
}
