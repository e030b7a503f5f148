/*
 * Groups full-sync commands into three lists: deletes, stored files and stored folders. Each
 * getter returns the live Vector, so callers add to it directly.
 */
package com.bridato.lcc.dv.model;

import java.util.Vector;

public class Commands {
    private final Vector<Command> deletes = new Vector<Command>();
    private final Vector<Command> storeFiles = new Vector<Command>();
    private final Vector<Command> storeFolders = new Vector<Command>();

    public Vector<Command> getDeletes() {
        return deletes;
    }

    public Vector<Command> getStoreFiles() {
        return storeFiles;
    }

    public Vector<Command> getStoreFolders() {
        return storeFolders;
    }
}
