package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager;
import com.minonia.containers.DescriptionItem;

public class PlayNowTaskFactory {
    public RemoteFileManager create(PlayNowTaskListener arg0, int arg1) {
        return null;
    }
}
