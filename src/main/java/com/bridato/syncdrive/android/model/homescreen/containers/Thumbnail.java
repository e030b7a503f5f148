package com.bridato.syncdrive.android.model.homescreen.containers;

/**
 * A thumbnail shown on an album or playlist tile: the path of its image.
 */
public class Thumbnail {

    private final String path;

    public Thumbnail(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
