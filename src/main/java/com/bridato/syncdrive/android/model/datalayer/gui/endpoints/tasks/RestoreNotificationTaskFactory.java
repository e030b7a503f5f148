package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;

public class RestoreNotificationTaskFactory {
    public Object create(<Object AbstractGuiCallback<Void>> arg0) {
        return null;
    }
}
