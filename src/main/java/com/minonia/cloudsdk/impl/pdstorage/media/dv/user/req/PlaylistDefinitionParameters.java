/*
 * Mutable holder of paging and selection values that the controllers read when they build query
 * strings and paths.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req;

/** Which playlists or which playlist's elements to fetch, and which page. */
public class PlaylistDefinitionParameters {
    /**
     * First entry to return; it is always sent as start.
     */
    private int start;
    /**
     * A null count leaves out the count parameter.
     */
    private Integer count;
    /**
     * A null type leaves out the type filter; otherwise it is sent percent-encoded.
     */
    private String type;
    /**
     * The uid is placed, encoded, in the path of element-list and delete requests.
     */
    private String specificPlaylistUID;
    private String path;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSpecificPlaylistUID() {
        return specificPlaylistUID;
    }

    public void setSpecificPlaylistUID(String uid) {
        this.specificPlaylistUID = uid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
