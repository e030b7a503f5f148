package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;
import com.minonia.android.transport.http.HttpResponseData;

public class PlayNowTask {
    public void cancel(boolean arg0) {
        
    }
    public HttpResponseData execute(Object[] arg0) {
        return null;
    }
    public boolean getStatus() {
        return false;
    }
    public HttpResponseData execute(boolean arg0, PlayNowDescriptionItem arg1) {
        return null;
    }

    public static class PlayNowTaskCallback {
        public void onComplete() {
            
        }
    }
}
