package com.minonia.storage.configuration;

public class ExcludePathsHelper {

    public static enum ContentType {
        DOCUMENTS, MUSIC, PICTURES, VIDEOS
    }
}
