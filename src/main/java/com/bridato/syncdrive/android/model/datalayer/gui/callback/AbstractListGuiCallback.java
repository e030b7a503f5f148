package com.bridato.syncdrive.android.model.datalayer.gui.callback;


public class AbstractListGuiCallback<T0> {
    public void setContext(Object arg0) {
        
    }
}
