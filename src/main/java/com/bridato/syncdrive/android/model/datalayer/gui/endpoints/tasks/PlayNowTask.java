package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;

public class PlayNowTask {
    public void cancel(boolean arg0) {
        
    }
    public void execute(Object[] arg0) {
        
    }
    public boolean getStatus() {
        return false;
    }
    public void execute(boolean arg0, PlayNowDescriptionItem arg1) {
        
    }

    public static class PlayNowTaskCallback {
        public void onComplete() {
            
        }
    }
}
