/*
 * Each constant stores its server name. getServerName gives that name, and fromServerName maps a
 * name back to its constant. IPDFileItem.getSystemAttributes keys its map by these constants.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

/** System attributes of a file, by the name the server gives them. */
public enum EPDSystemAttributesKey {
    CREATION_DATE("Creation-Date"), TIMELINE_DATE("Timeline-Date"), FAVORITE("Favorite"), MIME_TYPE("Mime-Type"), ALBUM("Album"), ARTIST("Artist"), DURATION("Duration"),
    GENRE("Genre"), WIDTH("Width"), HEIGHT("Height"), TITLE("Title"), TRACK("Track");

    private final String serverName;

    EPDSystemAttributesKey(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Scans the constants comparing names ignoring case, so "mime-type" yields MIME_TYPE; an
     * unknown name or null yields null.
     */
    public static EPDSystemAttributesKey fromServerName(String name) {
        for (EPDSystemAttributesKey key : values()) {
            if (key.serverName.equalsIgnoreCase(name)) {
                return key;
            }
        }
        return null;
    }
}
