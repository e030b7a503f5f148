package com.minonia.configs;

/**
 * A transcoding recipe from the config: the name a mime type and size are requested under.
 */
public class Recipe {
    private final String name;
    private final String mimeType;
    private final Integer width;
    private final Integer height;

    public Recipe(String name, String mimeType, Integer width, Integer height) {
        this.name = name;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
