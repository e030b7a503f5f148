package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;


public class RestoreNotificationTaskFactory {
    public Object create(Object arg0) {
        return null;
    }
}
