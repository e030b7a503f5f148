package com.minonia.storage.configuration;

public class ExcludePathsHelper {
    public ExcludePathsHelper(com.minonia.util.Log arg0, com.minonia.storage.Storage arg1, com.minonia.storage.DataStorage arg2) {
    }

    public boolean isExcluded(String arg0, com.minonia.storage.configuration.ExcludePathsHelper.ContentType arg1, com.minonia.storage.configuration.PathsConfig arg2) {
        return false;
    }

    public void loadExcludedPaths(com.minonia.storage.configuration.PathsConfig arg0) {
    }

    public void refreshExcludePaths(com.minonia.storage.configuration.PathsConfig arg0) {
    }

    public static enum ContentType {
        DOCUMENTS, MUSIC, PICTURES, VIDEOS
    }
}
