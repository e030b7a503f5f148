package com.bridato.syncdrive.android.model.transport;

import com.minonia.util.Log;

public class SessionTransferData {
    public void setElapsedSeconds(long arg0) {
        
    }
    public void setPausedSeconds(long arg0) {
        
    }
    public void setProgressOffset(long arg0) {
        
    }
    public void complete() {
        
    }
    public void reset() {
        
    }
    public void update(Log arg0, int arg1, int arg2, long arg3, long arg4, long arg5, long arg6) {
        
    }
    public boolean isInProgress() {
        return false;
    }
    public boolean hasRemainingTime() {
        return false;
    }
    public long getRemainingTime() {
        return 0L;
    }
    public void setOperationId(int arg0) {
        
    }
}
