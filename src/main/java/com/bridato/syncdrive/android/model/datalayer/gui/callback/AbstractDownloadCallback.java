package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import com.minonia.containers.Path;
import com.minonia.util.Log;

public class AbstractDownloadCallback<T0> {
    public AbstractDownloadCallback() {
    }
    public AbstractDownloadCallback(Log arg0) {
    }
    public void onSuccess(Path arg0) {
        
    }
    public boolean onError(Exception arg0) {
        return false;
    }
    public void onCancel() {
        
    }
    public void onPathChanged(String arg0) {
        
    }
    public void onStart() {
        
    }
    public void onFinished(boolean arg0, long arg1, int arg2) {
        
    }
    public boolean g_() {
        return false;
    }
    public void a() {
        
    }
    public boolean isCancelled() {
        return false;
    }
}
