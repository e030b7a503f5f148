package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;


public class PlayNowTaskFactory {
    public Object create(PlayNowTaskListener arg0, int arg1) {
        return null;
    }
}
