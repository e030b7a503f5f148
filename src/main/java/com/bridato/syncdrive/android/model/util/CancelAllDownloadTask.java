package com.bridato.syncdrive.android.model.util;


public class CancelAllDownloadTask {
    public void execute() {
        
    }
}
