package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.android.transport.requestqueue.RequestsQueue;
import com.minonia.containers.DescriptionContainer;

public class AbstractQueryTask<T0, T1, T2> {
    public void setRequestsQueue(RequestsQueue<DescriptionContainer<Object>,ListQueryDto> arg0) {
        
    }
    public Object getRequest() {
        return null;
    }
    public boolean isCancelled() {
        return false;
    }
    public boolean cancel(boolean arg0) {
        return false;
    }
    public void execute(ListQueryDto arg0) {
        
    }
}
