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
public class FileCacheManager {
    private final Map<String, FileCacheInfo> infos = new LinkedHashMap<String, FileCacheInfo>();

    @Inject
    public FileCacheManager() {
    }

    public synchronized void remove(FileCacheInfo info) {
        if (info != null) {
            infos.remove(info.getFileName());
        }
    }

    public synchronized void add(FileCacheInfo info) {
        if (info != null && info.getFileName() != null) {
            infos.put(info.getFileName(), info);
        }
    }

    public synchronized FileCacheInfo getCacheInfo(String fileName) {
        return infos.get(fileName);
    }

    public void addCacheInfo(FileCacheInfo info) {
        add(info);
    }

    public synchronized void clear() {
        infos.clear();
    }

    public void updateCacheInfo(FileCacheInfo info) {
        add(info);
    }

    public FileCacheInfo find(String fileName) {
        return getCacheInfo(fileName);
    }

    public FileCacheInfo getFileCacheInfo(String fileName) {
        return getCacheInfo(fileName);
    }
}
