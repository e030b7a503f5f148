package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.ContentQueryResponse;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.workers.FileDownloadController;
import com.minonia.android.transport.http.HttpResponseData;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;
import head.item;

public class FileExistenceTask {
    public FileExistenceTask() {
    }
    public FileExistenceTask(Log arg0, FileDownloadController arg1, FileDetailQueryParameters arg2, DescriptionItem arg3, GuiCallback<ContentQueryResponse> arg4, boolean arg5) {
    }
    public int getOperationId() {
        return 0;
    }
    public void setTypeOfItem(Object arg0) {
        
    }
    public Object[] execute() {
        return null;
    }
    public boolean getStatus() {
        return false;
    }
}
