/*
 * Holds what one album tile shows: name, item count, date, uid, thumbnails, description item, an
 * unsupported flag and playlist content. The public constructor fixes the container type to
 * albums; the protected one lets subclasses such as Playlist choose theirs. updateFrom refreshes
 * the content while keeping uid and container type, so the object keeps standing for the same
 * album. getName and getTitle return the same name.
 */
package com.bridato.syncdrive.android.model.homescreen.containers;

import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistDetail;
import com.minonia.containers.GroupDescriptionItem;

import java.util.Date;
import java.util.List;

/**
 * A photo or video album on the home screen. A smart album (one the server fills by a rule) is
 * shown as unsupported.
 */
public class Album extends Base {

    private String name;
    private int itemCount;
    private Date date;
    private String uid;
    private List<Thumbnail> thumbnails;
    private GroupDescriptionItem groupDescriptionItem;
    private boolean unsupported;
    private PlaylistDetail playlistContent;

    /**
     * Every album made here has the albums container type.
     */
    public Album(String name, int itemCount, Date date, String uid, List<Thumbnail> thumbnails,
                 GroupDescriptionItem groupDescriptionItem, boolean unsupported, PlaylistDetail playlistContent) {
        this(ContainerType.albums, name, itemCount, date, uid, thumbnails, groupDescriptionItem, unsupported,
                playlistContent);
    }

    /** For the kinds of items the home screen shows as albums, such as playlists. */
    protected Album(ContainerType containerType, String name, int itemCount, Date date, String uid,
                    List<Thumbnail> thumbnails, GroupDescriptionItem groupDescriptionItem, boolean unsupported,
                    PlaylistDetail playlistContent) {
        super(containerType);
        this.name = name;
        this.itemCount = itemCount;
        this.date = date;
        this.uid = uid;
        this.thumbnails = thumbnails;
        this.groupDescriptionItem = groupDescriptionItem;
        this.unsupported = unsupported;
        this.playlistContent = playlistContent;
    }

    /** Takes over the content of a newer copy of the same album. */
    public void updateFrom(Album other) {
        // uid and the container type are not taken over, so the album keeps its identity across
        // updates.
        name = other.name;
        itemCount = other.itemCount;
        date = other.date;
        // Only the reference is taken, so both albums share the same thumbnail list afterwards.
        thumbnails = other.thumbnails;
        groupDescriptionItem = other.groupDescriptionItem;
        unsupported = other.unsupported;
        playlistContent = other.playlistContent;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public int getItemCount() {
        return itemCount;
    }

    public Date getDate() {
        return date;
    }

    public String getUid() {
        return uid;
    }

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public GroupDescriptionItem getGroupDescriptionItem() {
        return groupDescriptionItem;
    }

    public boolean isUnsupported() {
        return unsupported;
    }

    public PlaylistDetail getPlaylistContent() {
        return playlistContent;
    }

    @Override
    public String toString() {
        // Example: uid "a1" and name "Trip" give "a1:Trip"; a null name gives "a1:null".
        return uid + ":" + name;
    }
}
