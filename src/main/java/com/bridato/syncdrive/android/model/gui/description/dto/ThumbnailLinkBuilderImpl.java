package com.bridato.syncdrive.android.model.gui.description.dto;


public class ThumbnailLinkBuilderImpl {

    public static class MediaType {
        public static final String OTHER = "OTHER";
        public static final String PICTURE = "PICTURE";
        public static final MediaType AUDIO = null;
        public static final MediaType VIDEO = null;
        public static final MediaType PHOTO = null;
    }
}
