package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import javax.inject.Inject;

public class RestoreNotificationTaskFactoryImpl extends RestoreNotificationTaskFactory {

    @Inject
    public RestoreNotificationTaskFactoryImpl() {
    }
}
