package com.bridato.syncdrive.android.model.gui.description.dto;


public class ThumbnailLinkBuilderImpl {
    public ThumbnailLinkBuilderImpl() {
    }
    public ThumbnailLinkBuilderImpl(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, int arg8, int arg9, MediaType arg10) {
    }
    public Object getThumbnailLink(boolean arg0) {
        return null;
    }

    public static enum MediaType {
        PHOTO, VIDEO, AUDIO;
    }
}
