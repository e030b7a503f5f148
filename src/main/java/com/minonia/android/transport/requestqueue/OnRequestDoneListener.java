package com.minonia.android.transport.requestqueue;

public interface OnRequestDoneListener<R, P> {
    // generated-members
    void onRequestCancelled(com.minonia.android.transport.requestqueue.RequestsQueue.ModelRequest<com.minonia.containers.Path,com.bridato.syncdrive.android.model.transport.AdHocDownloadBundle> arg0);

    void onRequestFinished(com.minonia.android.transport.requestqueue.RequestsQueue.ModelRequest<com.minonia.containers.Path,com.bridato.syncdrive.android.model.transport.AdHocDownloadBundle> arg0);
    // end-generated





}
