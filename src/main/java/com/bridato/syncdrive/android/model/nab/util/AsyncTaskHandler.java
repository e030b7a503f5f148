package com.bridato.syncdrive.android.model.nab.util;

import com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask;

public class AsyncTaskHandler {
    public void executeAsyncTask(LocalContentsTask arg0, Void[] arg1) {
        
    }
    public void executeAsyncTask(Object arg0) {
        
    }
}
