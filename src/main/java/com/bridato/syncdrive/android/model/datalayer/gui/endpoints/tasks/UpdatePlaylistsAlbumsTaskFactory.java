package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;

public class UpdatePlaylistsAlbumsTaskFactory {
    public Object createTask(String arg0, String arg1, String arg2, String[] arg3, String arg4, ListQueryDto arg5, GuiCallback<String[]> arg6) {
        return null;
    }
}
