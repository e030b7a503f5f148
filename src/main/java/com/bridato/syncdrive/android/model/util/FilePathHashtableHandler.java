package com.bridato.syncdrive.android.model.util;

import java.util.Set;

/**
 * Keeps the table of local file paths already in the cloud (HashtableWrapper) across starts.
 */
public abstract class FilePathHashtableHandler {

    /** The paths kept; empty when none were. */
    public abstract Set<String> load();

    public abstract void save(Set<String> paths);
}
