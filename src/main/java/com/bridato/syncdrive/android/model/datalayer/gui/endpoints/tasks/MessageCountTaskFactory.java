package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;


public class MessageCountTaskFactory {
    public PlayNowTask create(Object arg0) {
        return null;
    }
}
