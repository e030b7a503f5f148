package com.minonia.android.transport.requestqueue;

public class RequestsQueue<R, P> {
    // generated-members
    protected Object listener;

    protected int maxConcurrentRequests;

    protected int maxQueueSize;

    protected int maxWaitingRequests;

    protected String name;

    protected int timeout;

    public void notifyCanceled(com.minonia.android.transport.requestqueue.RequestsQueue.ModelRequest<com.minonia.containers.DescriptionContainer<T>,com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto> arg0) {
    }

    public void onRequestFinished(com.minonia.android.transport.requestqueue.RequestsQueue.ModelRequest<com.minonia.containers.DescriptionContainer<com.minonia.containers.DescriptionItem>,com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto> arg0) {
    }

    public void setListener(Object arg0) {
        this.listener = arg0;
    }

    public void setMaxConcurrentRequests(int arg0) {
        this.maxConcurrentRequests = arg0;
    }

    public void setMaxQueueSize(int arg0) {
        this.maxQueueSize = arg0;
    }

    public void setMaxWaitingRequests(int arg0) {
        this.maxWaitingRequests = arg0;
    }

    public void setName(String arg0) {
        this.name = arg0;
    }

    public void setTimeout(int arg0) {
        this.timeout = arg0;
    }
    // end-generated






    public static class ModelRequest<R, P> {
        // generated-members
        protected Object callback;

        protected Object params;

        protected com.minonia.android.transport.requestqueue.RequestsQueue.RequestState requestState;

        public Object getCallback() {
            return callback;
        }

        public Object getParams() {
            return params;
        }

        public void setRequestState(com.minonia.android.transport.requestqueue.RequestsQueue.RequestState arg0) {
            this.requestState = arg0;
        }
        // end-generated





    }

    public static interface OnTaskListener<R, P> {
    }

    public static enum RequestPriorityType {
        TIMESTAMP
    }

    public static enum RequestState {
        CANCELED, FINISHED, READY, RUNNING
    }
}
