package com.minonia.cloudshare;

import com.minonia.cloudshare.containers.ShareDescriptionItem;

/**
 * What a ShareRequest brought back: the share read or changed, and the server's answer.
 */
public class ShareRequestResult {
    private final ShareRequestParams.RequestType requestType;
    public ShareDescriptionItem share;
    public ShareDescriptionItem shareDescriptionItem;
    public Object response;

    public ShareRequestResult(ShareRequestParams.RequestType requestType) {
        this.requestType = requestType;
    }

    public ShareRequestParams.RequestType getRequestType() {
        return requestType;
    }
}
