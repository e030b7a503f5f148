package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import com.minonia.containers.Path;

public class AbstractDownloadCallback<T0> {
    public void onSuccess(Path arg0) {
        
    }
    public void onError(Exception arg0) {
        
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
