package com.minonia.containers;

public class GroupDescriptionItem extends DescriptionItem {
    public static enum GroupDescriptionItemType {
        GALLERY_ALBUM, MUSIC_PLAYLIST, PICTURE_ALBUM, VIDEO_PLAYLIST
    }
}
