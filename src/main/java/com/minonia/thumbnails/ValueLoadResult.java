package com.minonia.thumbnails;

public class ValueLoadResult {
    // generated-members
    public String getId() {
        return null;
    }

    public String getPath() {
        return null;
    }
    // end-generated




}
