package com.bridato.syncdrive.android.model.cloudshare;

import com.minonia.android.transport.http.HttpResponseData;
import com.minonia.cloudshare.ShareRequestParams;

public class ShareRequestTask {
    public void cancel(boolean arg0) {
        
    }
    public HttpResponseData execute(ShareRequestParams[] arg0) {
        return null;
    }
}
