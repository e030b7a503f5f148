package com.bridato.syncdrive.android.model.nab.util;


public class AsyncTaskHandler {
    public void executeAsyncTask(android.os.AsyncTask<Void, Void, Void> arg0, Void[] arg1) {
        
    }
    public void executeAsyncTask(android.os.AsyncTask<Void, Void, Void> arg0) {
        
    }
}
