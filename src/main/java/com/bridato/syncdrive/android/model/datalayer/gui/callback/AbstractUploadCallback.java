package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import com.minonia.util.Log;

public class AbstractUploadCallback {
    public AbstractUploadCallback() {
    }
    public AbstractUploadCallback(Log arg0) {
    }
}
