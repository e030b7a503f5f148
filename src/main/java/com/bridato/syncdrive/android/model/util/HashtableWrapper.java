package com.bridato.syncdrive.android.model.util;

import com.minonia.containers.DescriptionItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The local file paths already in the cloud (backed up, or downloaded from it), so that a backup
 * only takes new files. With a handler the table is kept across starts.
 */
public class HashtableWrapper {

    private final Set<String> paths = new HashSet<String>();
    private final FilePathHashtableHandler handler;
    private volatile boolean cancelled;

    public HashtableWrapper() {
        this(null);
    }

    protected HashtableWrapper(FilePathHashtableHandler handler) {
        this.handler = handler;
        if (handler != null) {
            paths.addAll(handler.load());
        }
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /** The items whose local file is not in the table yet; a cancel stops the filtering. */
    public List<DescriptionItem> filterNewItems(List<DescriptionItem> items) throws com.bridato.syncdrive.android.model.ModelException {
        List<DescriptionItem> newItems = new ArrayList<DescriptionItem>();
        for (DescriptionItem item : items) {
            if (cancelled) {
                throw new com.bridato.syncdrive.android.model.ModelException("err_cancelled");
            }
            if (item != null && !contains(item.getLocalFilePath())) {
                newItems.add(item);
            }
        }
        return newItems;
    }

    public synchronized boolean contains(String path) {
        return paths.contains(path);
    }

    public synchronized void put(String path) {
        if (paths.add(path) && handler != null) {
            handler.save(paths);
        }
    }

    public synchronized void clear() {
        paths.clear();
        if (handler != null) {
            handler.save(paths);
        }
    }

    public void add(String path) {
        put(path);
    }
}
