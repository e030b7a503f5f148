package com.minonia.cloudshare;

public class ShareRequest {
    public ShareRequest(com.minonia.cloudshare.ShareManager arg0, com.bridato.syncdrive.android.ui.gui.fragments.ShareDetailFragment arg1) {
    }

    public ShareRequest(com.minonia.cloudshare.ShareManager arg0, com.bridato.syncdrive.android.ui.gui.fragments.ShareMetaDataFragment arg1) {
    }

    public ShareRequest(com.minonia.cloudshare.ShareManager arg0, com.minonia.cloudshare.ShareResultHandler arg1) {
    }
}
