package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.util.sync.mm.MMCountHandler;
import com.minonia.android.messages.MessageManager;

public class MMCountTask {
    public MMCountTask() {
    }
    public MMCountTask(Object arg0, MessageManager arg1, MMCountHandler arg2, Object arg3) {
    }
    public void execute() {
        
    }

    public static class MMCountData {
        public Object callLogsCount;
        public Object messagesCount;
    }
}
