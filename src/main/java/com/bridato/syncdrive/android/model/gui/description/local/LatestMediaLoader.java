package com.bridato.syncdrive.android.model.gui.description.local;

public class LatestMediaLoader {

    public static class MediaType {
    }
}
