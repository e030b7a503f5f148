package com.bridato.syncdrive.android.model.gui.description.dto;


public class ShareThumbnailLinkBuilder {
    public ShareThumbnailLinkBuilder() {
    }
    public ShareThumbnailLinkBuilder(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, int arg9, int arg10, Object arg11) {
    }
}
