package com.bridato.syncdrive.android.model.util;

import com.minonia.containers.DescriptionItem;
import java.util.List;

public class AsyncTask<T0, T1, T2> {
    public void cancel(boolean arg0) {
        
    }
    public void execute() {
        
    }
    public boolean getStatus() {
        return false;
    }
    public void execute(List<DescriptionItem> arg0) {
        
    }

    public static class Status {
        public static final String FINISHED = "FINISHED";
        public static final String RUNNING = "RUNNING";
        public boolean getTotalBytes() {
            return false;
        }
        public Object getBytesTransferred() {
            return null;
        }
    }
}
