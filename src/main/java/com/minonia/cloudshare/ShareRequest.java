package com.minonia.cloudshare;

public class ShareRequest {
    public ShareRequest(com.minonia.cloudshare.ShareManager arg0, com.minonia.cloudshare.ShareResultHandler arg1) {
    }
}
