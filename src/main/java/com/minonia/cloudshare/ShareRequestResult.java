package com.minonia.cloudshare;

public class ShareRequestResult {
    // generated-members
    public String getRequestType() {
        return null;
    }
    // end-generated






}
