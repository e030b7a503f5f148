package com.minonia.configs;

public class Recipe {
    // generated-members
    public int getHeight() {
        return 0;
    }

    public String getMimeType() {
        return null;
    }

    public String getName() {
        return null;
    }

    public int getWidth() {
        return 0;
    }
    // end-generated






}
