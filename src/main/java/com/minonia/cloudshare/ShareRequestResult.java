package com.minonia.cloudshare;

import com.minonia.cloudshare.containers.ShareDescriptionItem;

/**
 * What a ShareRequest brought back: the share read or changed, and the server's answer.
 */
public class ShareRequestResult {
    private final ShareRequestParams.RequestType requestType;
    public ShareDescriptionItem share;
    public ShareDescriptionItem shareDescriptionItem;
    public Response response;

    /** What the server answered a change of the share's resources with. */
    public static class Response {
        public java.util.List<com.minonia.cloudshare.containers.ShareResourceDescriptionItem> resources;
    }

    public ShareRequestResult(ShareRequestParams.RequestType requestType) {
        this.requestType = requestType;
    }

    public ShareRequestParams.RequestType getRequestType() {
        return requestType;
    }
}
