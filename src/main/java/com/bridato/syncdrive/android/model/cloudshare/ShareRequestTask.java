package com.bridato.syncdrive.android.model.cloudshare;

import com.minonia.cloudshare.ShareRequestParams;

public class ShareRequestTask {
    public void cancel(boolean arg0) {
        
    }
    public void execute(ShareRequestParams[] arg0) {
        
    }
}
