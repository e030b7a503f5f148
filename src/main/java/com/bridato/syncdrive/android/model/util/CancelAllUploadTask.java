package com.bridato.syncdrive.android.model.util;

import javax.inject.Inject;


public class CancelAllUploadTask {

    @Inject
    public CancelAllUploadTask() {
    }
    public void execute() {
        
    }
}
