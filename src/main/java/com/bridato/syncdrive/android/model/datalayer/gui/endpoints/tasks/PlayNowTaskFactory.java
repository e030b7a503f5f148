package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.minonia.containers.DescriptionItem;

public class PlayNowTaskFactory {
    public NewPlaylistTask create(PlayNowTaskListener arg0, int arg1) {
        return null;
    }
}
