package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import android.os.Bundle;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.workers.FileController;
import com.minonia.containers.Path;
import com.minonia.util.Log;
import java.util.ArrayList;

public class DeleteAsyncTask {
    public DeleteAsyncTask() {
    }
    public DeleteAsyncTask(Log arg0, FileController arg1, ItemQueryDto arg2, GuiCallback<Path> arg3) {
    }
    public void execute() {
        
    }
}
