package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.ui.gui.fragments.RestoreScannerFragment.4;

public class MessageCountTaskFactory {
    public Object create(4 arg0) {
        return null;
    }
}
