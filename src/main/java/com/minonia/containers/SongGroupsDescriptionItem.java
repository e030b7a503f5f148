package com.minonia.containers;

public class SongGroupsDescriptionItem extends GroupDescriptionItem {
    /** A group of songs of the given kind: a playlist (PLAYLISTS), an album, an artist or a genre. */
    public SongGroupsDescriptionItem(String type) {
        keyOfGroupDescriptionItemType = type;
        typeOfItem = type;
        if ("PLAYLISTS".equals(type)) {
            groupDescriptionItemType = GroupDescriptionItemType.MUSIC_PLAYLIST;
            playlists = true;
        }
    }

    @Override
    protected void accept(com.minonia.containers.visitors.DescriptionVisitor visitor, ContainersViewHolder holder) {
        visitor.visit(this, holder, false);
    }
}
