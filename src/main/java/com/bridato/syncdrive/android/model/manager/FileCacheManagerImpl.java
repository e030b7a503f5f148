/*
 * Keeps one name-to-info map guarded by the instance lock. add stores an info under its file name,
 * and a second add with the same name replaces the first. remove deletes by the info's name. The
 * other writers and readers delegate to add or getCacheInfo and take the lock through them.
 */
package com.bridato.syncdrive.android.model.manager;

import com.bridato.syncdrive.android.model.manager.dto.FileCacheInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The files already downloaded in this process, by file name, so that a second download of the
 * same file can use the local copy.
 */
@Singleton
public class FileCacheManagerImpl implements FileCacheManager {
    /**
     * Keeps insertion order; replacing an existing name leaves its original position.
     */
    private final Map<String, FileCacheInfo> infos = new LinkedHashMap<String, FileCacheInfo>();

    @Inject
    public FileCacheManagerImpl() {
    }

    @Override
    public synchronized void remove(FileCacheInfo info) {
        if (info != null) {
            // Removing an unknown or null name changes nothing.
            infos.remove(info.getFileName());
        }
    }

    @Override
    public synchronized void add(FileCacheInfo info) {
        // A null info or an info without a file name is silently ignored.
        if (info != null && info.getFileName() != null) {
            infos.put(info.getFileName(), info);
        }
    }

    @Override
    public synchronized FileCacheInfo getCacheInfo(String fileName) {
        // Null for a name never added or already removed.
        return infos.get(fileName);
    }

    @Override
    public void addCacheInfo(FileCacheInfo info) {
        add(info);
    }

    @Override
    public synchronized void clear() {
        infos.clear();
    }

    @Override
    public void updateCacheInfo(FileCacheInfo info) {
        add(info);
    }

    @Override
    public FileCacheInfo find(String fileName) {
        return getCacheInfo(fileName);
    }

    @Override
    public FileCacheInfo getFileCacheInfo(String fileName) {
        return getCacheInfo(fileName);
    }
}
