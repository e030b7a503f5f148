package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;


public class MessageCountTaskFactory {
    public NewPlaylistTask create(Object arg0) {
        return null;
    }
}
