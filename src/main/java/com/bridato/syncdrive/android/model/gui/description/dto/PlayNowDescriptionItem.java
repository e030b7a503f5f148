package com.bridato.syncdrive.android.model.gui.description.dto;


public class PlayNowDescriptionItem {
    public Object getSongDescriptionItem() {
        return null;
    }
}
