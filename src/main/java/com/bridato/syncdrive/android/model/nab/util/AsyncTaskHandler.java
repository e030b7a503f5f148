package com.bridato.syncdrive.android.model.nab.util;


public class AsyncTaskHandler {
    public void executeAsyncTask(Object arg0) {
        
    }
}
