package com.bridato.syncdrive.android.model.util;


public class CancelAllUploadTask {
    public void execute() {
        
    }
}
