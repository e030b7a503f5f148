package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.workers.FileController;
import com.minonia.util.Log;

public class DownloadPermissionTask {
    public DownloadPermissionTask() {
    }
    public DownloadPermissionTask(Log arg0, FileController arg1, Object arg2, long arg3, GuiCallback<Boolean> arg4, boolean arg5) {
    }
    public void execute() {
        
    }
}
