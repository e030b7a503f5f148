/*
 * Checks the static path helpers and Path.getFileName on absolute, root-level, bare and
 * slash-ended paths.
 */
package com.minonia.containers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Splitting storage paths into parent, name and extension.
 */
public class PathTest {

    @Test
    public void splitsParentNameAndExtension() {
        assertEquals("/a/b", Path.retrieveParentFromPath("/a/b/C.JPG"));
        assertEquals("C.JPG", Path.retrieveFileNameFromPath("/a/b/C.JPG"));
        // The extension comes back lower-cased: "C.JPG" gives "jpg".
        assertEquals("jpg", Path.retrieveExtension("/a/b/C.JPG"));
        assertEquals("C.JPG", new Path("/a/b/C.JPG").getFileName());
    }

    @Test
    public void handlesRootTrailingSlashAndBareNames() {
        assertEquals("/", Path.retrieveParentFromPath("/c.jpg"));
        assertEquals("", Path.retrieveParentFromPath("c.jpg"));
        // A trailing slash is dropped first, so "/a/b/" has parent "/a" and name "b".
        assertEquals("/a", Path.retrieveParentFromPath("/a/b/"));
        assertEquals("b", Path.retrieveFileNameFromPath("/a/b/"));
    }

    @Test
    public void extensionNeedsADotAfterTheFirstCharacter() {
        // A name whose only dot is its first character, such as ".profile", has no extension.
        assertEquals("", Path.retrieveExtension("/home/.profile"));
        assertEquals("", Path.retrieveExtension("/music/track"));
        // Only the last dot of the file name counts, and dots in directory names are ignored.
        assertEquals("gz", Path.retrieveExtension("/a.b/archive.tar.gz"));
    }
}
