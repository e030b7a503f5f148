package com.bridato.syncdrive.android.model.gui.description.dto;

public class ThumbnailLinkBuilderImpl {

    public static class MediaType {
    }
}
