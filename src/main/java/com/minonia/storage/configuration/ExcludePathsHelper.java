package com.minonia.storage.configuration;

public class ExcludePathsHelper {
    // generated-members
    public void loadExcludedPaths(com.minonia.storage.configuration.PathsConfig arg0) {
    }

    public void refreshExcludePaths(com.minonia.storage.configuration.PathsConfig arg0) {
    }
    // end-generated





    public static enum ContentType {
        DOCUMENTS, MUSIC, PICTURES, VIDEOS
    }
}
