package com.bridato.syncdrive.android.model.util;

import android.os.Handler;
import com.minonia.util.Log;

public class AsyncTaskWrapper {
    public AsyncTaskWrapper() {
    }
    public AsyncTaskWrapper(Log arg0, Handler arg1, Object arg2, Object arg3) {
    }
    public void execute() {
        
    }
}
