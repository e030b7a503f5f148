package com.minonia.android.transport.requestqueue;

public class RequestsQueue<R, P> {
    // generated-members
    public void notifyCanceled(com.minonia.android.transport.requestqueue.RequestsQueue.ModelRequest<com.minonia.containers.DescriptionContainer<T>,com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto> arg0) {
    }

    public void setListener(Object arg0) {
    }

    public void setMaxConcurrentRequests(int arg0) {
    }

    public void setMaxQueueSize(int arg0) {
    }

    public void setMaxWaitingRequests(int arg0) {
    }

    public void setName(String arg0) {
    }

    public void setTimeout(int arg0) {
    }
    // end-generated



    public static class ModelRequest<R, P> {
        // generated-members
        public Object getCallback() {
            return null;
        }

        public com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto getParams() {
            return null;
        }

        public void setRequestState(com.minonia.android.transport.requestqueue.RequestsQueue.RequestState arg0) {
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
