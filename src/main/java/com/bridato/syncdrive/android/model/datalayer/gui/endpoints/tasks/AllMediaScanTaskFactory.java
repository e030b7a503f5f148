package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreUtils.MobileFolder;

/** Makes the restore scan of a device's folder in the cloud (the default repository when none). */
public abstract class AllMediaScanTaskFactory {
    public abstract AllMediaScanTask create(Object callback, MobileFolder folder);
}
