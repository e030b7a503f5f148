package com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp;

/**
 * The answer to a content query: where the file already is on the device (and its path), or data
 * that identifies it for the local cache, or nothing (NONE, no data) when it must be downloaded.
 */
public class ContentQueryResponse {

    /** Where the content was found. */
    public enum Location {
        NONE, LOCAL_FILE, CACHE
    }

    private Location location = Location.NONE;
    private String path;
    private Object data;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location == null ? Location.NONE : location;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
