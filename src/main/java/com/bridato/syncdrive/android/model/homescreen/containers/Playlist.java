/*
 * A playlist tile that behaves as an album of type playlist, never marked unsupported, whose
 * description item is typed as song groups.
 */
package com.bridato.syncdrive.android.model.homescreen.containers;

import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistDetail;
import com.minonia.containers.SongGroupsDescriptionItem;

import java.util.Date;
import java.util.List;

/**
 * A music playlist on the home screen, shown like an album.
 */
public class Playlist extends Album {

    public Playlist(String uid, int itemCount, Date date, String title, List<Thumbnail> thumbnails,
                    SongGroupsDescriptionItem groupDescriptionItem, PlaylistDetail playlistContent) {
        super(ContainerType.playlist, title, itemCount, date, uid, thumbnails, groupDescriptionItem, false,
                playlistContent);
    }

    @Override
    public SongGroupsDescriptionItem getGroupDescriptionItem() {
        // The cast throws ClassCastException if updateFrom has given this playlist a description
        // item of another kind.
        return (SongGroupsDescriptionItem) super.getGroupDescriptionItem();
    }
}
