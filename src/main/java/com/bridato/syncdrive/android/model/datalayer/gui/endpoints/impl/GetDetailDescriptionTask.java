package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.minonia.containers.detail.DetailDescriptionItem;
import com.minonia.util.Log;

public class GetDetailDescriptionTask {
    public GetDetailDescriptionTask() {
    }
    public GetDetailDescriptionTask(RemoteDataEndPointImpl arg0, Log arg1, GuiCallback<DetailDescriptionItem> arg2, ItemQueryDto arg3) {
    }
    public void execute() {
        
    }
}
