package com.bridato.syncdrive.android.model.cloudshare;

import com.minonia.android.transport.http.HttpResponseData;
import com.minonia.cloudshare.ShareRequest;
import com.minonia.cloudshare.ShareRequestParams;
import com.minonia.util.Log;

public class ShareRequestTask {
    public ShareRequestTask() {
    }
    public ShareRequestTask(Log arg0, ShareRequest arg1) {
    }
    public void cancel(boolean arg0) {
        
    }
    public Object[] execute(ShareRequestParams[] arg0) {
        return null;
    }
}
