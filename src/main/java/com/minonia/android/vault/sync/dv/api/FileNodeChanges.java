/*
 * Immutable pair of file nodes holding a file's state before and after an update, both fixed at
 * construction; either may be null because no check is made.
 */
package com.minonia.android.vault.sync.dv.api;

import java.io.Serializable;

public class FileNodeChanges implements Serializable {

    private static final long serialVersionUID = -5194174387120454453L;

    private final FileNode mFileNode;
    private final FileNode mUpdatedFileNode;

    public FileNodeChanges(FileNode fileNode, FileNode updatedFileNode) {
        mFileNode = fileNode;
        mUpdatedFileNode = updatedFileNode;
    }

    public FileNode getFileNode() {
        return mFileNode;
    }

    public FileNode getUpdatedFileNode() {
        return mUpdatedFileNode;
    }
}
