package com.bridato.syncdrive.android.model.gui.description.dto;

import com.minonia.containers.DescriptionItem;
import com.minonia.containers.SongDescriptionItem;

/**
 * One entry of the play-now queue: a song and the queue's id for it. The same song can stand in
 * the queue more than once, so entries are told apart by id, which is also their hash code (the
 * services pass it as "playNowHashCode").
 */
public class PlayNowDescriptionItem extends DescriptionItem {

    private SongDescriptionItem songDescriptionItem;

    private final int id;

    public PlayNowDescriptionItem(SongDescriptionItem songDescriptionItem, int id) {
        this.songDescriptionItem = songDescriptionItem;
        this.id = id;
    }

    public SongDescriptionItem getSongDescriptionItem() {
        return songDescriptionItem;
    }

    public void setSongDescriptionItem(SongDescriptionItem songDescriptionItem) {
        this.songDescriptionItem = songDescriptionItem;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PlayNowDescriptionItem && ((PlayNowDescriptionItem) other).id == id;
    }
}
