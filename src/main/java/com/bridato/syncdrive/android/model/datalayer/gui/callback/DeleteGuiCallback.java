package com.bridato.syncdrive.android.model.datalayer.gui.callback;


public class DeleteGuiCallback {
    public void runCallback() {
        
    }
}
