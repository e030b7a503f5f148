/*
 * Folder key whose id and path are the same string, with FOLDER reported as its type.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.EPDItemType;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderKey;

public class PDFolderKey extends PDMediaKey implements IPDFolderKey {

    public PDFolderKey(String path) {
        super(path, path);
    }

    /** The root folder "/" of a repository. */
    public static PDFolderKey getRoot() {
        // Each call builds a new root key, so a repository set on one does not affect others.
        return new PDFolderKey("/");
    }

    @Override
    public EPDItemType getType() {
        return EPDItemType.FOLDER;
    }
}
