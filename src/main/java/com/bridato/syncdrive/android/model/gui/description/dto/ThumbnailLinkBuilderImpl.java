package com.bridato.syncdrive.android.model.gui.description.dto;


public class ThumbnailLinkBuilderImpl {

    public static class MediaType {
        public static final String OTHER = "OTHER";
        public static final String PICTURE = "PICTURE";
        public static final String AUDIO = "AUDIO";
        public static final String VIDEO = "VIDEO";
        public static final String PHOTO = "PHOTO";
    }
}
