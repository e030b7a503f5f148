package com.minonia.thumbnails;

public class ValueLoadResult {
    // generated-members
    public String getId() {
        return null;
    }

    public String getPath() {
        return null;
    }

    public void setPath(String arg0) {
    }
    // end-generated






}
