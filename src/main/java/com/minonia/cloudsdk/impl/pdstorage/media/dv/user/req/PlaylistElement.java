/*
 * Mutable record of one playlist entry as read from the DV XML. It holds the file path, its
 * repository and parent folder, the size, content token and file name, the permission's type,
 * target and expiration, and a map of client attributes. The parser sets the values it finds and
 * leaves the rest null.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req;

import java.util.HashMap;

/** One file of a playlist, with where it lives and the restriction on it if any. */
public class PlaylistElement {

    /** The file an element points at. */
    public static class FileRef {
        /**
         * Path without the repository prefix, as split off by the parser.
         */
        private final String filePath;

        public FileRef(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }
    }

    private FileRef file;
    /**
     * The text before the first colon of repositoryPath, or null when there is no colon.
     */
    private String repository;
    private long size;
    private String contentToken;
    private String name;
    /**
     * Folder part of the path; it is "/" for a file at the root or for a path with no slash.
     */
    private String parentPath;
    /**
     * These three stay null when the element had no permission child.
     */
    private String permissionType;
    private String permissionTarget;
    private String permissionExpiration;
    /**
     * Final and returned by getClientAttributes, so callers change this same map.
     */
    private final HashMap<String, String> clientAttributes = new HashMap<String, String>();

    public FileRef getFile() {
        return file;
    }

    public void setFile(FileRef file) {
        this.file = file;
    }

    public String getRepository() {
        return repository;
    }

    public void setRepository(String repository) {
        this.repository = repository;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getContentToken() {
        return contentToken;
    }

    public void setContentToken(String contentToken) {
        this.contentToken = contentToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getPermissionTarget() {
        return permissionTarget;
    }

    public void setPermissionTarget(String permissionTarget) {
        this.permissionTarget = permissionTarget;
    }

    public String getPermissionExpiration() {
        return permissionExpiration;
    }

    public void setPermissionExpiration(String permissionExpiration) {
        this.permissionExpiration = permissionExpiration;
    }

    public HashMap<String, String> getClientAttributes() {
        return clientAttributes;
    }
}
