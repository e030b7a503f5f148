/*
 * Pairs an id with a local path; load in the thumbnail cache manager sends one to onResponse with
 * the content token as id.
 */
package com.minonia.thumbnails;

public class ValueLoadResult {
    protected String id;

    protected String path;

    public ValueLoadResult(String id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
