package com.minonia.android.transport.requestqueue;

public class RequestsQueue<R, P> {

    public static class ModelRequest<R, P> {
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
