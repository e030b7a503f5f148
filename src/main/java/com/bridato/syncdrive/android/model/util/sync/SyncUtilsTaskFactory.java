package com.bridato.syncdrive.android.model.util.sync;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;

/** Makes the task that checks for pending backup work before a scheduled backup. */
public abstract class SyncUtilsTaskFactory {
    public abstract SyncUtilsTask create(AbstractGuiCallback callback, boolean ignoreNotification);
}
