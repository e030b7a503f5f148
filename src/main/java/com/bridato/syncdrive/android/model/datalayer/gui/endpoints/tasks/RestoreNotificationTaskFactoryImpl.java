package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;


public class RestoreNotificationTaskFactoryImpl extends RestoreNotificationTaskFactory {
}
