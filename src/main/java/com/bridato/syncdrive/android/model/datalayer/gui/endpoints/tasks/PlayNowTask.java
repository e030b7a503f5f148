package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;
import com.minonia.android.transport.http.HttpResponseData;
import org.apache.http.HttpResponse;

public class PlayNowTask {
    public void cancel(boolean arg0) {
        
    }
    public Object[] execute(Object[] arg0) {
        return null;
    }
    public boolean getStatus() {
        return false;
    }
    public HttpResponse execute(boolean arg0, PlayNowDescriptionItem arg1) {
        return null;
    }

    public static class PlayNowTaskCallback {
        public void onComplete() {
            
        }
    }
}
