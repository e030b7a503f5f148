package com.minonia.thumbnails;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Maps a content token or a server path to the name under which its content is cached on the
 * device: every character that a file name can't hold becomes '_'.
 */
@Singleton
public class FileContentMapper {

    @Inject
    public FileContentMapper() {
    }

    public String getFileName(String contentToken) {
        return toFileName(contentToken);
    }

    public String toFileName(String contentToken) {
        return contentToken == null ? null : contentToken.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** The path with its last segment mapped as a file name. */
    public String toFilePath(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return path.substring(0, slash + 1) + toFileName(path.substring(slash + 1));
    }
}
