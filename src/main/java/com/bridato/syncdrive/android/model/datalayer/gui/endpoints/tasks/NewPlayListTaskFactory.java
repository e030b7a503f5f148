package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.minonia.containers.DescriptionItem;

public class NewPlayListTaskFactory {
    public NewPlaylistTask create(String arg0, String arg1, String[] arg2, String arg3, boolean arg4, GuiCallback<String[]> arg5) {
        return null;
    }
}
