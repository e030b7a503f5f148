package com.minonia.android.transport.requestqueue;

public class RequestsQueue {

    public static class ModelRequest {
    }

    public static interface OnTaskListener {
    }

    public static enum RequestPriorityType {
        TIMESTAMP
    }

    public static enum RequestState {
        CANCELED, FINISHED, READY, RUNNING
    }
}
