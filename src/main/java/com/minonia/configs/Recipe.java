package com.minonia.configs;

public class Recipe {
    // generated-members
    protected int height;

    protected String mimeType;

    protected String name;

    protected int width;

    public int getHeight() {
        return height;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }
    // end-generated











}
