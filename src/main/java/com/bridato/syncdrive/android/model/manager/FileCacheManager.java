package com.bridato.syncdrive.android.model.manager;

import com.bridato.syncdrive.android.model.manager.dto.FileCacheInfo;

/**
 * The files already downloaded, by file name, so that a second download of the same file can use
 * the local copy.
 */
public interface FileCacheManager {
    void remove(FileCacheInfo info);

    void add(FileCacheInfo info);

    FileCacheInfo getCacheInfo(String fileName);

    void addCacheInfo(FileCacheInfo info);

    void clear();

    void updateCacheInfo(FileCacheInfo info);

    FileCacheInfo find(String fileName);

    FileCacheInfo getFileCacheInfo(String fileName);
}
