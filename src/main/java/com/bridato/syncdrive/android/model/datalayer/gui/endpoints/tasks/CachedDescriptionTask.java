package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.android.transport.requestqueue.RequestsQueue;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;

public class CachedDescriptionTask {
    public void release() {
        
    }
    public void cancel() {
        
    }
    public int getRequestCount() {
        return 0;
    }
    public void setRequestsQueue(RequestsQueue<DescriptionContainer<DescriptionItem>,ListQueryDto> arg0) {
        
    }
    public void startRequest(Object,ListQueryDto> arg0) {
        
    }
    public boolean onRequestFinished(Object,ListQueryDto> arg0) {
        return false;
    }
}
