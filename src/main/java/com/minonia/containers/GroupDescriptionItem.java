package com.minonia.containers;

public class GroupDescriptionItem extends DescriptionItem {

    /** A group (album, playlist, ...) has no content type of its own: it opens as a list. */
    public GroupDescriptionItem() {
        contentType = new ContentType(null, 0);
    }

    public static enum GroupDescriptionItemType {
        GALLERY_ALBUM, MUSIC_PLAYLIST, PICTURE_ALBUM, VIDEO_PLAYLIST
    }
}
