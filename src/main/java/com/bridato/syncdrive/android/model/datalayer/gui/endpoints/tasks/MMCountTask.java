package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;


public class MMCountTask {

    public static class MMCountData {
        public Object callLogsCount;
        public Object messagesCount;
    }
}
