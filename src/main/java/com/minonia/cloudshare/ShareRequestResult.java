package com.minonia.cloudshare;

public class ShareRequestResult {
    // generated-members
    protected String requestType;

    public String getRequestType() {
        return requestType;
    }
    // end-generated
















}
