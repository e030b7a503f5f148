/*
 * Holds a task type with a no-argument constructor and one that takes a log, a file controller, a
 * callback and other values; neither stores anything, and execute has an empty body.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.workers.FileController;
import com.minonia.util.Log;

public class DownloadPermissionTask {
    public DownloadPermissionTask() {
    }
    public DownloadPermissionTask(Log log, FileController fileController, Object arg2, long params, GuiCallback<Boolean> callback, boolean flag) {
    }
    public void execute() {
        
    }
}
