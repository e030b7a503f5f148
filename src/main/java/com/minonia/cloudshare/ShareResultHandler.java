package com.minonia.cloudshare;

/**
 * Hears how a ShareRequest went: before it is sent, then its result or its failure.
 */
public interface ShareResultHandler {
    void onPreExecute();

    void onSuccess(ShareRequestResult result);

    void onFail(ShareModelException error);
}
