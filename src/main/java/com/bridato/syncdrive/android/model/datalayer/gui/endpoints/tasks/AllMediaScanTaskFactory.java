package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreUtils.MobileFolder;

public class AllMediaScanTaskFactory {
    public Object create(Object arg0, MobileFolder arg1) {
        return null;
    }
}
