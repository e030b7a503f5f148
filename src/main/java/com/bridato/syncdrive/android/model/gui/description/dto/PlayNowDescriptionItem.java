package com.bridato.syncdrive.android.model.gui.description.dto;

import com.minonia.containers.SongDescriptionItem;

public class PlayNowDescriptionItem {
    public SongDescriptionItem getSongDescriptionItem() {
        return null;
    }
}
