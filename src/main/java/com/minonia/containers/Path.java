package com.minonia.containers;

import java.io.Serializable;

/**
 * A path in the user's storage or on the handset, with helpers that split a "/"-separated path.
 * Paths are equal when their text is.
 */
public class Path implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;

    public Path(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The whole path, as the files API expects it.
     */
    public String getFilePath() {
        return path;
    }

    /**
     * The last segment of the path.
     */
    public String getFileName() {
        return retrieveFileNameFromPath(path);
    }

    /**
     * The length of the path's text, 0 when it has none.
     */
    public int getLength() {
        return path == null ? 0 : path.length();
    }

    /**
     * The part before the last "/", without a trailing "/": "/a/b/c.jpg" gives "/a/b", "/c.jpg"
     * gives "/", "c.jpg" gives "". A trailing "/" is dropped first.
     */
    public static String retrieveParentFromPath(String path) {
        if (path == null) {
            return null;
        }
        String p = stripTrailingSlash(path);
        int slash = p.lastIndexOf('/');
        if (slash < 0) {
            return "";
        }
        return slash == 0 ? "/" : p.substring(0, slash);
    }

    /**
     * The part after the last "/": "/a/b/c.jpg" gives "c.jpg". A trailing "/" is dropped first.
     */
    public static String retrieveFileNameFromPath(String path) {
        if (path == null) {
            return null;
        }
        String p = stripTrailingSlash(path);
        return p.substring(p.lastIndexOf('/') + 1);
    }

    /**
     * The extension of the file name, without the dot, lower case: "/a/B.JPG" gives "jpg". A name
     * without a dot, or one whose only dot leads it (".profile"), has the extension "".
     */
    public static String retrieveExtension(String path) {
        String name = retrieveFileNameFromPath(path);
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? "" : name.substring(dot + 1).toLowerCase(java.util.Locale.US);
    }

    private static String stripTrailingSlash(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Path && (path == null ? ((Path) o).path == null : path.equals(((Path) o).path));
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
