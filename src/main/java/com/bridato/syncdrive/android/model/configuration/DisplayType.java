/*
 * Each constant stores a fixed portrait width and height, which the getters read back; WVGA is 480
 * by 800.
 */
package com.bridato.syncdrive.android.model.configuration;

/** Screen classes by their portrait size in pixels. */
public enum DisplayType {
    WVGA(480, 800);

    private final int width;
    private final int height;

    DisplayType(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
