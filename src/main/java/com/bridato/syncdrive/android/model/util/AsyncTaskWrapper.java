/*
 * Neither constructor stores its arguments, and execute returns without running anything.
 */
package com.bridato.syncdrive.android.model.util;

import android.os.Handler;
import com.minonia.util.Log;

public class AsyncTaskWrapper {
    public AsyncTaskWrapper() {
    }
    public AsyncTaskWrapper(Log log, Handler handler, Object backgroundTask, Object postTask) {
    }
    public void execute() {
        
    }
}
