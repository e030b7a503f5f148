package com.bridato.syncdrive.android.model.util;

import javax.inject.Inject;


public class CancelAllDownloadTask {

    @Inject
    public CancelAllDownloadTask() {
    }
    public void execute() {
        
    }
}
