package com.minonia.android.transport.requestqueue;

/**
 * Told by whoever runs a request when it has finished or was cancelled.
 */
public interface OnRequestDoneListener<R, P> {
    void onRequestFinished(RequestsQueue.ModelRequest<R, P> request);

    void onRequestCancelled(RequestsQueue.ModelRequest<R, P> request);
}
