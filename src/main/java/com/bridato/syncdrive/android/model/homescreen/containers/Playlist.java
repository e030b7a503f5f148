package com.bridato.syncdrive.android.model.homescreen.containers;

import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistDetail;
import com.minonia.containers.SongGroupsDescriptionItem;

import java.util.Date;
import java.util.List;

/**
 * A music playlist on the home screen.
 */
public class Playlist extends Base {

    private final String uid;
    private final int itemCount;
    private final Date date;
    private final String title;
    private final List<Thumbnail> thumbnails;
    private final SongGroupsDescriptionItem groupDescriptionItem;
    private final PlaylistDetail playlistContent;

    public Playlist(String uid, int itemCount, Date date, String title, List<Thumbnail> thumbnails,
                    SongGroupsDescriptionItem groupDescriptionItem, PlaylistDetail playlistContent) {
        super(ContainerType.playlists);
        this.uid = uid;
        this.itemCount = itemCount;
        this.date = date;
        this.title = title;
        this.thumbnails = thumbnails;
        this.groupDescriptionItem = groupDescriptionItem;
        this.playlistContent = playlistContent;
    }

    public String getTitle() {
        return title;
    }

    public Date getDate() {
        return date;
    }

    public int getItemCount() {
        return itemCount;
    }

    public SongGroupsDescriptionItem getGroupDescriptionItem() {
        return groupDescriptionItem;
    }

    public PlaylistDetail getPlaylistContent() {
        return playlistContent;
    }

    @Override
    public String toString() {
        return uid + ":" + title;
    }
}
