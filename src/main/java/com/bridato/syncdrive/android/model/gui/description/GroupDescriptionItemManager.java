package com.bridato.syncdrive.android.model.gui.description;

import javax.inject.Inject;
import javax.inject.Singleton;

import com.minonia.containers.GroupDescriptionItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The groups (albums, playlists, timelines, ...) that screens hand to the screens they open: a
 * group is put here under its key, the key travels in the intent, and the opened screen takes the
 * group back by it.
 */
@Singleton
public class GroupDescriptionItemManager {

    private final Map<String, GroupDescriptionItem> groups = new ConcurrentHashMap<String, GroupDescriptionItem>();

    @Inject
    public GroupDescriptionItemManager() {
    }

    /** The group's key: its kind, uid and name, the same each time for the same group. */
    public static String getKey(GroupDescriptionItem group) {
        return group.getClass().getSimpleName() + "/" + group.getKeyOfGroupDescriptionItemType() + "/"
                + group.getGroupUID() + "/" + group.getCollectionName();
    }

    public void put(String key, GroupDescriptionItem group) {
        groups.put(key, group);
    }

    public void clear() {
        groups.clear();
    }

    /** The group as it was put here, with all it holds, else the group itself. */
    public GroupDescriptionItem getExtendedGroup(GroupDescriptionItem group) {
        GroupDescriptionItem kept = groups.get(getKey(group));
        return kept != null ? kept : group;
    }

    public GroupDescriptionItem getGroupItem(String key) {
        return key == null ? null : groups.get(key);
    }

    public void putGroupItem(String key, GroupDescriptionItem group) {
        put(key, group);
    }

    public GroupDescriptionItem getItem(String key) {
        return getGroupItem(key);
    }
}
