package com.bridato.syncdrive.android.model.util.sync;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;

public class SyncUtilsTaskFactory {
    public SyncUtilsTask create(AbstractGuiCallback arg0, boolean arg1) {
        return null;
    }
}
