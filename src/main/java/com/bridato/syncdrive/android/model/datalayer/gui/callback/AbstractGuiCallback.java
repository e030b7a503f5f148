package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import android.content.Context;

public class AbstractGuiCallback<T0> {
    public void onSuccess(Integer arg0) {
        
    }
    public void onError(Exception arg0) {
        
    }
    public void setContext(Context arg0) {
        
    }
    public void cancel() {
        
    }
    public void onCancel() {
        
    }
}
