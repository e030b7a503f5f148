package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager;

public class RestoreNotificationTaskFactory {
    public RemoteFileManager create(Object arg0) {
        return null;
    }
}
