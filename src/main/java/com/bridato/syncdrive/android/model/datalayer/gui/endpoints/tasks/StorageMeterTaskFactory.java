package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.Usage;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;

public class StorageMeterTaskFactory {
    public Object createTask(AbstractGuiCallback<Usage> arg0) {
        return null;
    }
    public StorageMeterTask create(Object arg0) {
        return null;
    }
    public Object createTasks() {
        return null;
    }
}
