package com.bridato.syncdrive.android.model.gui.description.dto;

import com.minonia.containers.SongDescriptionItem;

public class PlayNowDescriptionItem {
    public PlayNowDescriptionItem() {
    }
    public PlayNowDescriptionItem(SongDescriptionItem arg0, int arg1) {
    }
    public SongDescriptionItem getSongDescriptionItem() {
        return null;
    }
}
