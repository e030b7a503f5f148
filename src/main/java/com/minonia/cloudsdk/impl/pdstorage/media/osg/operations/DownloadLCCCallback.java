package com.minonia.cloudsdk.impl.pdstorage.media.osg.operations;

import com.bridato.lcc.LCCResponse;

/** What a content download reports: the whole file done, the stream handed on, or a failure. */
public interface DownloadLCCCallback {
    void onComplete(LCCResponse response);

    void onStream(long bytesDownloaded, long contentLength, LCCResponse response);

    void onError(Throwable error);
}
